/*
 * Binds a list of language entries to rows of a RecyclerView. Each row shows the language title in
 * the app font and a flag icon. The list, context and a single click listener come from the
 * constructor, and the typeface is fetched once in prepare and reused for every row. Each bound
 * row carries its entry as the view tag, so the shared listener can read back which language was
 * tapped.
 */
package com.mivanix.FeaturesZone.Language.Adaptors;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Objects.ObjLanguage;
import com.mivanix.aftab8.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdpLanguageList extends RecyclerView.Adapter<AdpLanguageList.ViewHolder> {
    private final List<ObjLanguage> mValues;
    private final Context context;
    private final View.OnClickListener onClick;
    private Typeface TF;

        /**
         * The raw List parameter is assigned to a List<ObjLanguage> field without a check. The
         * list is held, not copied, so later changes to it show up on the next bind.
         */
        public AdpLanguageList(List items, Context context, View.OnClickListener onClick) {
        this.onClick = onClick;
            mValues = items;
            this.context = context;
            prepare();

        }

        /**
         * The font is loaded once here rather than per bind, so every row shares one Typeface
         * instance.
         */
        private void prepare() {
            TF = Pref.GetFontApp(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.raw_rv_languages, parent, false);
            return new ViewHolder(view);


        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            holder.mItem = mValues.get(position);
            // A null element fails this check, and the row's views are then left unchanged.
            if (holder.mItem instanceof ObjLanguage) {

                ObjLanguage item = (ObjLanguage) holder.mItem;
                holder.title.setText(item.title);
                holder.title.setTypeface(TF);
                // The tag is what the shared onClick listener reads to learn which language the
                // row stands for.
                holder.mView.setTag(item);
                holder.mView.setOnClickListener(onClick);
                holder.img_flag.setImageResource(item.getImg_lang());

            }

        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            final View mView;
            final TextView title;
            final CircleImageView img_flag;
            Object mItem;

            ViewHolder(View view) {
                super(view);
                mView = view;
                title = mView.findViewById(R.id.name_lang);
                img_flag = mView.findViewById(R.id.img_flag);

            }


        }

}
