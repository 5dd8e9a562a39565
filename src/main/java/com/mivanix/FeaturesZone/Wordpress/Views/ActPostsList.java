/*
 * Activity that shows posts in pages, either for the category ID passed as cat_id or for all posts
 * when that ID is empty or "0". Each request asks for COUNT_POST posts, starting at the number
 * already loaded. Results are appended to listPost, which the adapter shares. When the user
 * scrolls to the last item and the previous page was full, the scroll listener requests the next
 * page. The Loading flag blocks overlapping requests until a callback clears it. The stored
 * setting postsState picks the column count and item style.
 */
package com.mivanix.FeaturesZone.Wordpress.Views;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cooltechworks.views.shimmer.ShimmerRecyclerView;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.API.Parse;
import com.mivanix.AppSetting.App_Setting;
import com.mivanix.AppSetting.pref.Pref;
import com.mivanix.CustomViewes.SpacesItemDecoration;
import com.mivanix.CustomViewes.SuperActivity;
import com.mivanix.FeaturesZone.Language.Helper.MyDirection;
import com.mivanix.FeaturesZone.Wordpress.Adaptors.AdpPostListPage;
import com.mivanix.FeaturesZone.Wordpress.Objects.ObjPost;
import com.mivanix.aftab8.R;

import java.util.ArrayList;
import java.util.List;

public class ActPostsList extends SuperActivity {
    /**
     * These values are compared with the stored postsState setting in setupRecycler.
     */
    private static final int CELL_TYPE_1 = 2001;
    private static final int CELL_TYPE_2 = 2002;
    private static final int CELL_TYPE_3 = 2003;
    private static final int CELL_TYPE_4 = 2004;
    /**
     * Page size, also used to detect the last page: a shorter response means no more posts.
     */
    private static final int COUNT_POST = 10;
    /**
     * Static, so it is shared by all instances of this activity; only the fetch callbacks reset
     * it.
     */
    private static Boolean Loading = false;
    private final List<ObjPost> listPost = new ArrayList<>();
    private Context context;
    private Pref pref;
    private ImageView emptyList;
    /**
     * Size of the last page received; it starts at 0, so scrolling cannot request more before the
     * first response.
     */
    private int sizeChecker = 0;
    private ShimmerRecyclerView recyclerViewPost;
    private AdpPostListPage adpPost;
    private String parent = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDirection mD = new MyDirection(getBaseContext());
        context = mD.Init();
        pref = new Pref(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = ActPostsList.this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Colors are stored as hex without "#", with the shown default used when no value is
            // stored.
            window.setStatusBarColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_STATUSBAR_BG", "f53600")));
        }

        setContentView(R.layout.act_posts_list);


        getWindow().getDecorView().setLayoutDirection(mD.GetLayoutDirection());
        // The intent must carry extras, and cat_id must be present because GetPost trims it.
        parent = getIntent().getExtras().getString("cat_id");

        // Order matters: findView sets recyclerViewPost before setupRecycler uses it, and
        // setupRecycler creates adpPost before the fetch callback notifies it.
        findView();
        Listener();
        setupRecycler();
        GetPost(parent);

    }


    private void Listener() {

        recyclerViewPost.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast holds because every layout set in setupRecycler is a
                    // GridLayoutManager, a subclass of LinearLayoutManager.
                    LinearLayoutManager myLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // This also counts a last item that is only partly visible.
                    int posCompleteVisible = myLayoutManager.findLastVisibleItemPosition();
                    // For example, with 20 items this is true once position 19 is visible.
                    if (posCompleteVisible >= adpPost.getItemCount() - 1) {
                        // Start Loading


                        if (COUNT_POST - sizeChecker == 0) {
                            if (!Loading) {
                                Loading = true;
                                GetPost(parent);
                            }
                        }

                    }
                }
            }


        });
    }


    private void findView() {
        RelativeLayout act_filter_main_layout = findViewById(R.id.actFilter_drawer_layout);
        act_filter_main_layout.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_MAIN_BG", "eeeeee")));
        recyclerViewPost = findViewById(R.id.recyclerview_act_filter);
        emptyList = findViewById(R.id.empty_list);
        Toolbar toolbar = findViewById(R.id.toolbar_act_f);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        toolbar.setBackgroundColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_BG", "f5363e")));
        TextView tvTitle = findViewById(R.id.toolbar_title_act_f);

        if (getIntent().hasExtra("title")) {

            tvTitle.setText(getIntent().getExtras().getString("title"));
        }

        if (tvTitle.getText().equals("")) {
            tvTitle.setText(getString(R.string.blog));
        }
        tvTitle.setTextColor(Color.parseColor("#" + pref.GetValue("COLOR_GENERAL_ACTIONBAR_TXT", "ffffff")));
        tvTitle.setTypeface(Pref.GetFontApp(context));
    }

    private void GetPost(String CatID) {

        // The shimmer placeholder appears only while the first page loads.
        if (listPost.size() == 0) recyclerViewPost.showShimmerAdapter();
        showLoading();
        String Link;
        if (!CatID.trim().equals("") && !CatID.trim().equals("0")) {
            // The offset is the number already loaded, e.g. after 20 posts it requests 10 starting
            // at 20.
            Link = LinkMaker.getPostCatLINK(context, COUNT_POST, listPost.size(), CatID);
        } else {
            Link = LinkMaker.getPostLINK(context, COUNT_POST, listPost.size());
        }

        FetchData f = new FetchData(context);
        f.setCallBack(new FetchData.onComplete() {
            @Override
            public void onDone(String output) {


                // This checks the size before the new posts are added, so the shimmer is hidden
                // only for the first page.
                if (listPost.size() == 0) recyclerViewPost.hideShimmerAdapter();

                try {
                    List<ObjPost> listAdd = Parse.getPost(ActPostsList.this, output);
                    listPost.addAll(listAdd);

                    // This is the start of the new items, e.g. 30 total minus 10 added gives 20.
                    int lastIndex = listPost.size() - listAdd.size();
                    adpPost.notifyItemRangeInserted(lastIndex, listAdd.size());

                    // If parsing throws, sizeChecker keeps its previous value.
                    sizeChecker = listAdd.size();


                } catch (Exception ex) {
                    ex.printStackTrace();

                }

                // Clearing the flag lets the next scroll to the end start a request.
                Loading = false;
                if (listPost.size() == 0) {
                    recyclerViewPost.setVisibility(View.GONE);
                    emptyList.setVisibility(View.VISIBLE);
                } else {
                    recyclerViewPost.setVisibility(View.VISIBLE);
                    emptyList.setVisibility(View.GONE);

                }

                hideLoading();
            }

            @Override
            public void onError(Exception error) {
                // Posts already shown stay visible on error. Because sizeChecker is unchanged, a
                // full previous page lets a later scroll retry.
                if (listPost.size() == 0) {
                    recyclerViewPost.hideShimmerAdapter();
                    recyclerViewPost.setVisibility(View.GONE);
                    emptyList.setVisibility(View.VISIBLE);
                }
                Loading = false;
                hideLoading();
            }
        });
        f.excute(Link);

    }

    private void setupRecycler() {

        // Cell types 1 and 3 use two columns and types 2 and 4 use one; the last adapter argument
        // selects the item style.
        int Type = new App_Setting(this).getInt("AppListState", "postsState");
        switch (Type) {
            case CELL_TYPE_1:
                GridLayoutManager gv = new GridLayoutManager(context, 2);
                recyclerViewPost.setLayoutManager(gv);
                // Only the first type adds a 1-unit spacing around items.
                recyclerViewPost.addItemDecoration(new SpacesItemDecoration(1, 1, 1, 1));
                adpPost = new AdpPostListPage(context, listPost, 1);

                break;
            case CELL_TYPE_2:
                GridLayoutManager gv1 = new GridLayoutManager(context, 1);
                recyclerViewPost.setLayoutManager(gv1);
                recyclerViewPost.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0));
                adpPost = new AdpPostListPage(context, listPost, 2);

                break;
            case CELL_TYPE_3:
                GridLayoutManager gv2 = new GridLayoutManager(context, 2);
                recyclerViewPost.setLayoutManager(gv2);
                recyclerViewPost.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0));
                adpPost = new AdpPostListPage(context, listPost, 2);
                break;
            case CELL_TYPE_4:
                GridLayoutManager gv3 = new GridLayoutManager(context, 1);
                recyclerViewPost.setLayoutManager(gv3);
                recyclerViewPost.addItemDecoration(new SpacesItemDecoration(0, 0, 0, 0));
                adpPost = new AdpPostListPage(context, listPost, 3);
                break;
        }


        recyclerViewPost.setAdapter(adpPost);
    }


}
