/*
 * Binds a list of siblings to rows that show name, class with section, branch and a round photo.
 * Each row's delete icon carries its AccountInfo as a tag, and SiblingDeleteClickListener reads it
 * from there. The dialog listeners reach the activity and the CountListener through this adapter's
 * package-private fields. The row for currentUserId has no delete icon. Rows are recycled through
 * SiblingViewHolder tags, so every per-row value is set again on each bind.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.interfaces.CountListener;
import com.dalbenia.incarnationsmontessori.model.AccountInfo;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class SiblingsAdapter extends BaseAdapter {
    private ArrayList < AccountInfo > siblings = new ArrayList < > ();
    /**
     * Package-private so that DeleteConfirmListener can report the confirmed student id through
     * the click listener that holds this adapter.
     */
    CountListener listener;
    private Context context;
    private LayoutInflater inflater;
    private Typeface typeface;
    /**
     * Compared as text against each row's studentId to decide which row hides its delete icon.
     */
    private int currentUserId;
    /**
     * Package-private because SiblingDeleteClickListener builds its AlertDialog on this activity.
     */
    Activity activity;

    public SiblingsAdapter(Context context, Activity activity, ArrayList < AccountInfo > siblings, CountListener listener, int currentUserId) {
        this.context = context;
        this.activity = activity;
        this.siblings = siblings;
        this.listener = listener;
        this.currentUserId = currentUserId;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // load Calibri typeface from assets directory
        typeface = Typeface.createFromAsset(this.context.getAssets(), "Calibri.ttf");
    }

    @Override
    public int getCount() {
        return siblings.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed here; click handlers get the row model from view tags instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SiblingViewHolder viewHolder = null;
        // creating row view
        if (convertView == null) {
            viewHolder = new SiblingViewHolder();
            convertView = inflater.inflate(R.layout.list_item_siblings, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.txv_name);
            viewHolder.classView = (TextView) convertView.findViewById(R.id.txv_class);
            viewHolder.branchView = (TextView) convertView.findViewById(R.id.txv_branch_name);
            viewHolder.profileImage = (ImageView) convertView.findViewById(R.id.img_profile_pic);
            viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.img_delete);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.siblings_rl);
            // adding Calibri typeface to text views
            viewHolder.nameView.setTypeface(typeface);
            viewHolder.classView.setTypeface(typeface);
            viewHolder.branchView.setTypeface(typeface, Typeface.BOLD);
            // Only one listener is created per inflated row; it works for whatever row the view
            // later shows, because it reads the model from the tag.
            viewHolder.deleteButton.setOnClickListener(new SiblingDeleteClickListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SiblingViewHolder) convertView.getTag();
        }
        // getting model object from list for this row
        AccountInfo listModel = siblings.get(position);
        // Set again on every bind, because a recycled row may have shown a different sibling
        // before.
        viewHolder.deleteButton.setTag(listModel);
        // Example: with currentUserId 7, a row whose studentId is "7" hides its delete icon, and
        // every other row shows it.
        if (listModel.studentId.equalsIgnoreCase(String.valueOf(currentUserId))) {
            viewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        LinearLayout container;
        Resources resources;
        int colorId;
        // parseInt throws on a non-numeric branchId. Only ids 106 and 56 set a background colour;
        // any other id leaves the container's background as it was.
        if (Integer.parseInt(listModel.branchId) == 106) {
            container = viewHolder.container;
            resources = context.getResources();
            colorId = R.color.IncarnationsFoundationColor;
            container.setBackgroundColor(resources.getColor(colorId));
        } else if (Integer.parseInt(listModel.branchId) == 56) {
            container = viewHolder.container;
            resources = context.getResources();
            colorId = R.color.IncarnationMontessoryColor;
            container.setBackgroundColor(resources.getColor(colorId));
        }
        // inserting info to respective fields
        viewHolder.nameView.setText(Html.fromHtml(listModel.name));
        viewHolder.classView.setText(Html.fromHtml(listModel.className + " - " + listModel.sectionName));
        viewHolder.branchView.setText(Html.fromHtml(listModel.branchName));
        RequestCreator squarePicassoInstance;
        String imageUrl = listModel.photoUrl;
        // The literal text "null" is treated the same as a missing or empty URL.
        if (imageUrl != null && imageUrl.length() > 0 && !imageUrl.equalsIgnoreCase("null")) {
            viewHolder.profileImage.setVisibility(View.VISIBLE);
            // Example: "~/Images/NoPicture.png" becomes "/Images/NoPicture.png", and since it
            // contains NoPicture without the payonline_url prefix, that prefix is then added in
            // front.
            imageUrl = imageUrl.replace("~", "");
            if (imageUrl.contains("NoPicture") && !imageUrl.contains(context.getString(R.string.payonline_url))) {
                imageUrl = context.getString(R.string.payonline_url) + imageUrl;
            }
            // loading image asynchronously
            if (imageUrl != null && imageUrl.length() > 0 && !imageUrl.equalsIgnoreCase("null")) {
                // The photo is scaled and cropped to 100 by 100 pixels, then cut to a circle by
                // CircleTransform.
                squarePicassoInstance = Picasso.get().load(imageUrl).transform(new CircleTransform(100)).resize(100, 100).centerCrop();
            } else {
                squarePicassoInstance = Picasso.get().load(R.drawable.nopicture).transform(new CircleTransform(100)).resize(100, 100).centerCrop();
            }
            squarePicassoInstance.into(viewHolder.profileImage, null);
        } else {
            viewHolder.profileImage.setVisibility(View.VISIBLE);
            // Unlike the URL path, this fallback applies no resize or circle transform.
            RequestCreator mSquarePicasso = Picasso.get().load(R.drawable.nopicture);
            mSquarePicasso.into(viewHolder.profileImage, null);
        }
        return convertView;
    }
}
