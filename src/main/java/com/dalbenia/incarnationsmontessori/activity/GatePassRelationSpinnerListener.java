/*
 * Fills the gate-pass requester fields from the relation chosen in the spinner: Father and Mother
 * prefill the name from preferences and hide the custom relation field, while any other choice
 * clears both fields and asks the user to type the relation.
 */
package com.dalbenia.incarnationsmontessori.activity;

import android.view.View;
import android.widget.AdapterView;

final class GatePassRelationSpinnerListener implements AdapterView.OnItemSelectedListener {
   final RequestNewGatePassActivity activity;

   GatePassRelationSpinnerListener(RequestNewGatePassActivity activity) {
      this.activity = activity;
   }

   public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      this.activity.relation = this.activity.relationOptions[position];
      // Any earlier photo is discarded whenever the selection changes.
      this.activity.photoBase64 = "";
      if(this.activity.relation.equalsIgnoreCase("Father")) {
         this.activity.relationLayout.setVisibility(View.GONE);
         // Father_name and Mother_name are the same preference keys that ProfileLoadTask writes.
         this.activity.personName = this.activity.prefs.getString("Father_name", "");
         this.activity.selectedRelationIndex = 1;
      } else if(this.activity.relation.equalsIgnoreCase("Mother")) {
         this.activity.relationLayout.setVisibility(View.GONE);
         this.activity.personName = this.activity.prefs.getString("Mother_name", "");
         this.activity.selectedRelationIndex = 2;
      } else {
         // Any option other than Father or Mother maps to index 3; relation is blanked so the user
         // types it into the now visible field.
         this.activity.personName = "";
         this.activity.relation = "";
         this.activity.selectedRelationIndex = 3;
         this.activity.relationInput.requestFocus();
         this.activity.relationLayout.setVisibility(View.VISIBLE);
      }

      this.activity.relationInput.setText(this.activity.relation);
      this.activity.nameInput.setText(this.activity.personName);
   }

   public final void onNothingSelected(AdapterView<?> parent) {
   }
}
