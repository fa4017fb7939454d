/*
 * Checks the admission enquiry form when submit is tapped and calls submitEnquiry only when every
 * check passes.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.view.View;
import android.widget.Toast;

final class EnquirySubmitListener implements View.OnClickListener {
    final AdmissionEnquiryFormFragment fragment;

    EnquirySubmitListener(AdmissionEnquiryFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The checks run in order: contact number, grade list, first name, last name. Only the
        // first failing check shows its toast, and the grade list must be non-null and non-empty.
        if (fragment.contactField.getText().length() > 0) {
            if (fragment.gradeItems != null && fragment.gradeItems.size() > 0) {
                // Only text length is tested, so a field holding only spaces passes.
                if (fragment.firstNameField.getText().length() > 0) {
                    if (fragment.lastNameField.getText().length() > 0)
                        fragment.submitEnquiry();
                    else {
                        Toast.makeText(fragment.getActivity(), "Enter Last Name", Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(fragment.getActivity(), "Enter First Name", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(fragment.getActivity(), "Select DOB To get Grades", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(fragment.getActivity(), "Please Enter Number", Toast.LENGTH_SHORT).show();
    }
}
