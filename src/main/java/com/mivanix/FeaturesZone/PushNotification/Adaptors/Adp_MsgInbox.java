/*
 * Binds stored push messages to inbox rows and turns taps into navigation. Each bind shows the
 * title and a date chosen by the current language's calendar, tints unseen rows, and attaches
 * listeners. A tap marks the message seen in the database and opens a screen picked by its type
 * string. A long press slides in a menu whose share and delete buttons are wired only at that
 * moment. The model's is_click flag links the two: a long press sets it, and while it is set the
 * next tap only closes the menu, and deletion removes the row from the backing list and the
 * database together.
 */
package com.mivanix.FeaturesZone.PushNotification.Adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appolica.flubber.Flubber;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.AppSetting.DB.database.DataBase;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.FeaturesZone.Language.Helper.LangSetting;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Order.Objects.ObjOrder_2Remove;
import com.mivanix.FeaturesZone.Product.Objects.ProductFilter;
import com.mivanix.FeaturesZone.Product.Views.ActViewProduct;
import com.mivanix.FeaturesZone.PushNotification.Objects.ObjMessage;
import com.mivanix.FeaturesZone.PushNotification.Views.ActViewMsg;
import com.mivanix.FeaturesZone.Wordpress.Views.ActPostsList;
import com.mivanix.aftab8.R;

import java.util.List;

public class Adp_MsgInbox extends RecyclerView.Adapter<Adp_MsgInbox.ViewHolder> implements View.OnLongClickListener {
    public boolean show_menu = false;

    /**
     * Holds the caller's list itself rather than a copy, so a removal made by the delete button is
     * also seen by whoever passed the list in.
     */
    private final List<ObjMessage> mValues;
    private final Context context;
    private final Typeface TF;
    private final MyDirection dir;
    private final Pref pref;


    /**
     * The typeface and direction helper are built once here and reused by every ViewHolder, which
     * applies them when its row view is created.
     */
    public Adp_MsgInbox(List items, Context contx) {
        mValues = items;
        this.context = contx;
        this.TF = Pref.GetFontApp(context);
        this.dir = new MyDirection(context);
        pref = new Pref(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raw_inbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        // The instanceof check guards the cast; for any other item none of the binding below runs.
        if (holder.mItem instanceof ObjMessage) {
            final ObjMessage model = (ObjMessage) holder.mItem;
            holder.title.setText(model.getTitle());
            LangSetting langSetting = new LangSetting(context);
            // LUNAR and SOLAR both show the message's stored long date, while GREGORIAN formats
            // the receive timestamp instead; any other calendar type leaves the date text as it
            // was.
            switch (langSetting.getCurrentLang().getCalendarType()) {
                case LUNAR:
                    holder.date.setText(String.format("%s", model.getLongDate()));
                    break;
                case SOLAR:
                    holder.date.setText(String.format("%s", model.getLongDate()));
                    break;
                case GREGORIAN:
                    holder.date.setText(String.format("%s", ObjOrder_2Remove
                            .getGregorainDate_AD(model.getReceive_time())));
                    break;
            }

            // Seen is an int flag: 1 paints the row white and any other value uses the unseen
            // color. Both branches set a background, so a recycled row never keeps the previous
            // item's tint.
            if (model.getSeen() == 1) {
                holder.raw.setBackgroundColor(Color.WHITE);
            } else {
                holder.raw.setBackgroundResource(R.color.inbox_unseen);
            }
            holder.itemView.setOnClickListener(v -> {
                // A set is_click means the long-press menu is open, so this tap only closes it,
                // restores the date and clears the flag, without opening anything.
                if (model.isIs_click()) {
                    holder.date.setVisibility(View.VISIBLE);
                    holder.menu.setVisibility(View.GONE);
                    model.setIs_click(false);
                } else {
                    if (!model.isIs_click()) {
                        // Marking seen happens before dispatch and is written through save_to_db,
                        // so seen 0 becomes 1 in memory, in the database and on screen at once.
                        if (model.getSeen() == 0) {
                            model.setSeen(1);
                            save_to_db(model);
                            holder.raw.setBackgroundColor(Color.WHITE);
                        }

                        // Type strings are the ones the OneSignal receiver stores, and an
                        // unmatched type opens nothing. Meta data holds the target: a product id,
                        // URL, category slug, post id or post category id.
                        switch (model.getType()) {
                            case "HTML":
                                Intent intent = new Intent(context, ActViewMsg.class);
                                intent.putExtra("content", model.getContent());
                                intent.putExtra("title", model.getTitle());
                                context.startActivity(intent);

                                if (model.getSeen() == 0) {
                                    holder.raw.setBackgroundColor(Color.WHITE);
                                    model.setSeen(1);
                                    save_to_db(model);
                                }
                                break;

                            case "PRD":
                                Intent productIntent = new Intent(context, ActViewProduct.class);
                                // REORDER_TO_FRONT brings an existing product screen forward
                                // instead of stacking a new one, and NEW_TASK allows the start
                                // from a context that is not an activity.
                                productIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                productIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                productIntent.putExtra("ext_call", 1);
                                productIntent.putExtra("ext_id", model.getMeta_data());
                                context.startActivity(productIntent);
                                break;

                            case "LINK":
                                new ActionManager(context).goWebViewWithUrl(model.getMeta_data());
                                break;

                            case "PRD_CAT":
                                ProductFilter filter = new ProductFilter();
                                filter.cat_slug = model.getMeta_data();
                                new ActionManager(context).goProductList(filter);
                                break;

                            case "POST":
                                // Meta data must be numeric here: parseInt throws
                                // NumberFormatException otherwise, and nothing in this listener
                                // catches it.
                                new ActionManager(context).goPostPageWithID(Integer.parseInt(model.getMeta_data()));
                                break;

                            case "POST_CAT":
                                Intent postsIntent = new Intent(context, ActPostsList.class);
                                // cat_id is put as a string when meta data is present, e.g. "12"
                                // stays "12", but as the int 0 when it is empty, so the extra's
                                // type differs between the two branches.
                                if (!model.getMeta_data().equals("")) {
                                    postsIntent.putExtra("cat_id", "" + Integer.parseInt(model.getMeta_data()));
                                } else {
                                    postsIntent.putExtra("cat_id", 0);
                                }
                                postsIntent.putExtra("title", model.getTitle());
                                context.startActivity(postsIntent);
                                break;
                        }
                    }
                }
            });

            // Every branch hides the date and shows the menu with an 800 ms slide-left animation.
            // POST_CAT fails the PRD_CAT test and so also runs the else branch, starting the
            // animation twice. PRD_CAT and POST_CAT show delete and hide share, while other types
            // leave both buttons' visibility unchanged.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (model.getType().equals("POST_CAT")) {
                        Flubber.with()
                                .animation(Flubber.AnimationPreset.SLIDE_LEFT)
                                .repeatCount(0)
                                .duration(800)
                                .createFor(holder.menu)
                                .start();
                        holder.date.setVisibility(View.GONE);
                        holder.menu.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.share.setVisibility(View.GONE);

                        model.setIs_click(true);
                    }

                    if (model.getType().equals("PRD_CAT")) {
                        Flubber.with()
                                .animation(Flubber.AnimationPreset.SLIDE_LEFT)
                                .repeatCount(0)
                                .duration(800)
                                .createFor(holder.menu)
                                .start();
                        holder.date.setVisibility(View.GONE);
                        holder.menu.setVisibility(View.VISIBLE);
                        holder.delete.setVisibility(View.VISIBLE);
                        holder.share.setVisibility(View.GONE);

                        model.setIs_click(true);
                    } else {
                        Flubber.with()
                                .animation(Flubber.AnimationPreset.SLIDE_LEFT)
                                .repeatCount(0)
                                .duration(800)
                                .createFor(holder.menu)
                                .start();
                        holder.date.setVisibility(View.GONE);
                        holder.menu.setVisibility(View.VISIBLE);
                        model.setIs_click(true);
                    }

                    // Share and delete listeners are attached on each long press, replacing
                    // earlier ones on the same recycled holder, so they act on the model bound
                    // when the menu was opened.
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.menu.setVisibility(View.GONE);
                            holder.date.setVisibility(View.VISIBLE);
                            model.setIs_click(false);

                            // The shared text is the title, a newline, then the URL for LINK, the
                            // HTML content for HTML, or a site link built from the id for PRD and
                            // POST. The category types only close the menu.
                            switch (model.getType()) {
                                case "LINK":
                                    share("", model.getTitle() + "\n" + model.getMeta_data());
                                    break;
                                case "HTML":
                                    String body = model.getTitle() + "\n" + model.getContent();
                                    share("", body);
                                    break;

                                case "PRD":
                                    share("", model.getTitle() + "\n" + LinkMaker.getPostSiteUrl(context, model.getMeta_data()));
                                    break;

                                case "POST":
                                    share("", model.getTitle() + "\n" + LinkMaker.getPostSiteUrl(context, model.getMeta_data()));
                                    break;
                            }
                        }
                    });

                    holder.delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.menu.setVisibility(View.GONE);
                            holder.date.setVisibility(View.VISIBLE);
                            model.setIs_click(false);
                            // Removes at the holder's current adapter position rather than the
                            // bound position, because earlier deletions shift indexes; the
                            // database row is then deleted by message id and the whole list is
                            // redrawn.
                            mValues.remove(holder.getAdapterPosition());
                            delete_from_db(model.getId());
                            notifyDataSetChanged();
                        }
                    });
                    // Returning true consumes the long press, so it is not also delivered as a
                    // click.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }


    /**
     * Text direction, typeface and layout direction are set once per inflated view, not per bind,
     * because they come from values fixed when the adapter was built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView title;
        final TextView date;
        final LinearLayout raw;
        final LinearLayout menu;
        final ImageView share;
        final ImageView delete;

        /**
         * Holds the bound item as a plain Object, and onBindViewHolder checks its type before
         * using it.
         */
        Object mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            title = view.findViewById(R.id.title);
            title.setTextDirection(dir.GetTextDirection());
            title.setTypeface(TF);

            date = view.findViewById(R.id.date);
            date.setTextDirection(dir.GetTextDirection());
            date.setTypeface(TF);

            raw = view.findViewById(R.id.lin_raw);
            raw.setLayoutDirection(dir.GetLayoutDirection());

            menu = view.findViewById(R.id.show_menu);

            share = view.findViewById(R.id.share);
            delete = view.findViewById(R.id.delete);
        }
    }

    /**
     * Opens a new database connection for each update and closes it right after; the inbox uses it
     * to persist the seen flag change.
     */
    private void save_to_db(ObjMessage obj) {
        DataBase db = new DataBase(context);
        db.open();
        db.getMessage_Dao().Update(obj);
        db.close();
    }

    /**
     * Follows the same open, act, close pattern, removing the message row by its id.
     */
    private void delete_from_db(int id) {
        DataBase db = new DataBase(context);
        db.open();
        db.getMessage_Dao().Delete(id);
        db.close();
    }


    /**
     * Every caller passes an empty subject, and the chooser title comes from the share string
     * resource. NEW_DOCUMENT opens the chooser's target as a separate recents entry.
     */
    private void share(String sub, String body) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);

        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, sub);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share)));
    }

}
