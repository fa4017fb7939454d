/*
 * Downloads a student's book-borrowing log for an academic year and organization and shows it in
 * the library fragment's list. fetchBookLog stores the reply in response; onPostExecute parses it
 * as a JSON array of books into LibraryBook objects held in the static LibraryClassFragment.books
 * list. A non-empty list gets a new LearningLibraryAdapter, and an empty reply hides the
 * pull-to-refresh list and shows the alert message. The progress dialog is dismissed last, after
 * any error handling, and only when it exists and is showing.
 */
package com.dalbenia.incarnationsmontessori.fragment;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dalbenia.incarnationsmontessori.activity.SchoolWebService;
import com.dalbenia.incarnationsmontessori.adapter.LearningLibraryAdapter;
import com.dalbenia.incarnationsmontessori.model.LibraryBook;
import com.dalbenia.incarnationsmontessori.utils.AppUtils2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LibraryBooksTask extends AsyncTask {
    final LibraryClassFragment fragment;
    /**
     * Set by fetchBookLog on the background thread and read by onPostExecute on the UI thread;
     * null when the call threw.
     */
    org.c.a.j response;

    public LibraryBooksTask(LibraryClassFragment fragment) {
        this.fragment = fragment;
    }

    private String fetchBookLog() {
        try {
            // parseInt on any of the three ids can throw; the catch only prints it, so response
            // stays null and the network error dialog follows.
            response = SchoolWebService.getBooksLog(fragment.context,Integer.parseInt(fragment.studentEnrollmentId),Integer.parseInt(fragment.academicYearId),Integer.parseInt(fragment.organizationId));
            Log.v(LibraryClassFragment.TAG, "soapObject ::" + response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        fragment.progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... voids) {
        String result = fetchBookLog();
        return result;
    }

    @Override
    protected void onPostExecute(Object resultObj) {
        try {
            if(response != null){
                if(response.b("GetBooksLog_AppResult") != null){
                    String result = response.b("GetBooksLog_AppResult").toString();
                    Log.e(LibraryClassFragment.TAG,"GetBooksLog_AppResult:: "+result);
                    try {
                        JSONArray array = new JSONArray(result);
                        // Cleared before the length check so repeated runs replace the list and an
                        // empty reply leaves no books from a previous load.
                        LibraryClassFragment.books.clear();
                        if(array.length() > 0){
                            // Every field is read with getString, so one missing key throws
                            // JSONException and ends the loop; books added before that stay in the
                            // static list while the activity finishes.
                            for(int i=0;i<array.length();i++){
                                JSONObject object = array.getJSONObject(i);
                                String bookTitle = object.getString("BookTitle");
                                String author = object.getString("Author");
                                String bookStatus = object.getString("LibraryBookStatus");
                                String borrowedDate = object.getString("BooksReserveDate");
                                String dueDate = object.getString("DueDate");
                                String returnedDate = object.getString("DateOfreturn");
                                String accessNumber = object.getString("AccessNo");
                                LibraryBook book = new LibraryBook();
                                book.title = bookTitle;
                                book.author = author;
                                book.status = bookStatus;
                                book.issueDate = borrowedDate;
                                book.dueDate = dueDate;
                                book.returnDate = returnedDate;
                                book.accessNumber = accessNumber;
                                LibraryClassFragment.books.add(book);
                            }
                            if(LibraryClassFragment.books.size() > 0){
                                // A new adapter is built on each load over the static list and
                                // stored on the fragment.
                                fragment.bookAdapter = new LearningLibraryAdapter(fragment.context, LibraryClassFragment.books);
                                fragment.listView.setAdapter(fragment.bookAdapter);
                                fragment.alertMessageView.setVisibility(View.GONE);
                            }else{
                                fragment.pullToRefreshList.setVisibility(View.GONE);
                                fragment.alertMessageView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            // An empty reply array counts as no books rather than as an error.
                            fragment.pullToRefreshList.setVisibility(View.GONE);
                            fragment.alertMessageView.setVisibility(View.VISIBLE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
                        fragment.activity.finish();
                    }
                }else{
                    AppUtils2.showNetworkErrorDialog(fragment.activity);
                }
            }else{
                AppUtils2.showNetworkErrorDialog(fragment.activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(fragment.context, "Something went wrong, Try again", Toast.LENGTH_SHORT).show();
            fragment.activity.finish();
        }
        // Runs after both success and error paths; the null check guards the case where the dialog
        // was never created.
        if(fragment.progressDialog != null && fragment.progressDialog.isShowing()){
            fragment.progressDialog.dismiss();
        }

    }
}
