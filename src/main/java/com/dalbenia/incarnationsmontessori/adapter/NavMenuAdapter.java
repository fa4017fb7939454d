/*
 * Fills a list of AccountInfo rows, each showing name, class and code as HTML-rendered text plus
 * an optional profile picture. getView reuses a recycled row and its FileLabelHolder from the
 * row's tag. It only inflates a row and applies the supplied typeface when no row is given. The
 * picture is fetched with Picasso, cropped to a 100 by 100 square and passed through
 * CircleTransform, and rows with an empty picture URL hide the image view.
 */
package com.dalbenia.incarnationsmontessori.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenia.incarnationsmontessori.R;
import com.dalbenia.incarnationsmontessori.model.AccountInfo;
import com.dalbenia.incarnationsmontessori.utils.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class NavMenuAdapter extends BaseAdapter
{
    public LayoutInflater inflater;
    ArrayList<AccountInfo> accounts;
    Typeface typeface;

    public NavMenuAdapter(Context context, ArrayList<AccountInfo> accounts, Typeface typeface)
    {
        // Created once from the given context and reused for every new row.
        this.inflater = LayoutInflater.from(context);
        this.accounts = accounts;
        this.typeface = typeface;
    }

    @Override
    public final int getCount()
    {
        return this.accounts.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return null;
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return 0L;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        FileLabelHolder accountHolder;
        if (paramView == null)
        {
            accountHolder = new FileLabelHolder();
            paramView = this.inflater.inflate(R.layout.list_item_accounts, null);
            accountHolder.titleView = (TextView)paramView.findViewById(R.id.txv_name);
            accountHolder.subtitleView = (TextView)paramView.findViewById(R.id.txv_class);
            accountHolder.detailView = (TextView)paramView.findViewById(R.id.txv_code);
            accountHolder.iconView = (ImageView)paramView.findViewById(R.id.img_profile_pic);
            // Typeface is set only on new rows; recycled rows keep it.
            accountHolder.titleView.setTypeface(this.typeface);
            accountHolder.subtitleView.setTypeface(this.typeface);
            accountHolder.detailView.setTypeface(this.typeface);
            paramView.setTag(accountHolder);
        }
        else
        {
            accountHolder = (FileLabelHolder)paramView.getTag();
        }
        accountHolder.titleView.setText(Html.fromHtml(this.accounts.get(paramInt).name));
        accountHolder.subtitleView.setText(Html.fromHtml(this.accounts.get(paramInt).className));
        accountHolder.detailView.setText(Html.fromHtml(this.accounts.get(paramInt).code));

        // profilePicUrl must be non-null; an empty string hides the icon instead of loading
        // anything.
        int check = this.accounts.get(paramInt).profilePicUrl.length();
        if (check > 0)
        {
            accountHolder.iconView.setVisibility(View.VISIBLE);

            // Picasso loads in the background and ties the request to this ImageView, so a
            // recycled row's earlier request is replaced; with a null callback no load result is
            // reported back.
            Picasso.get()
                    .load(this.accounts.get(paramInt).profilePicUrl)
                    .transform(new CircleTransform(100))
                    .resize(100, 100)
                    .centerCrop()
                    .into(accountHolder.iconView, null);
        }
        else
            accountHolder.iconView.setVisibility(View.GONE);
        return paramView;
    }
}
