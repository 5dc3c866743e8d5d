/*
 * Lists fonts bundled in installed packages whose name contains this app's package name. Each font
 * is a card previewing its typeface, with native ad rows placed among the cards. onCreate prepares
 * the preferences and an interstitial ad. After the views are injected, setupViews sets the
 * toolbar and addFonts shows a progress dialog and calls gatherFonts. gatherFonts reads each
 * matching package's fonts and xml assets, inserts ad markers and passes the list to refreshList,
 * which attaches the adapter and closes the dialog. Tapping a card opens SampleFontActivity,
 * behind an interstitial for users whose Subscribed flag is false, and back presses start the
 * rating screen until it stores dont_show_again.
 */
package com.dorvivio.android.font.free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sample)
@OptionsMenu(R.menu.menu_main)
public class SampleActivity extends AppCompatActivity {

    @ViewById(R.id.recyclerView)
    protected RecyclerView recyclerView;

    @ViewById
    protected Toolbar toolbar;

    /**
     * Replaced with a new adapter on every refreshList call.
     */
    private MyRecyclerAdapter adapter;
    private ProgressDialog progressDialog;

    private SharedPreferences prefs;
    private InterstitialAd admobAd;
    /**
     * Checked by the deferred click action so the font screen opens only while this activity still
     * exists and is not finishing.
     */
    private WeakReference<Activity> weakReference;

    /**
     * Holds the click action that waits for the interstitial. InterstitialAdListener runs it when
     * the ad closes or fails to load, then swaps in an empty Runnable so a second callback cannot
     * open the screen twice.
     */
    private Runnable adLoadRunner;
    /**
     * The "Loading..." dialog shown during an interstitial request. The listener dismisses it when
     * the ad loads or fails.
     */
    private ProgressDialog adLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        weakReference = new WeakReference<>(this);

        prefs = getSharedPreferences("APP_PREFS", Activity.MODE_PRIVATE);

        // One interstitial is created per activity and reused by every card click. Its listener
        // shows the ad as soon as it loads.
        admobAd = new InterstitialAd(this);
        admobAd.setAdUnitId(getString(R.string.interstitial));
        admobAd.setAdListener(new InterstitialAdListener());
    }

    @OptionsItem(R.id.action_maker)
    protected void actionMaker(){
        MessageMakerActivity_.intent(this).start();
    }

    @OptionsItem(R.id.action_survey)
    protected void actionSurvey(){
        SurveyActivity_.intent(this).start();
    }

    @OptionsItem(R.id.action_privacy)
    protected void actionPrivacy(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://policy.example/PrivacyPolicy.html"));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Starts the rating screen and still lets the default back handling finish this activity.
        if (!prefs.getBoolean("dont_show_again", false)) RateActivity_.intent(this).start();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like back, including the rating prompt.
        onBackPressed();
        return true;
    }

    @AfterViews
    protected void setupViews() {
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setTitle(R.string.main_test);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addFonts();
    }

    protected void addFonts() {

        // The dialog stays up until refreshList dismisses it. The catch below dismisses it only if
        // the call itself throws.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.test_loading));

        try {
            gatherFonts();
        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Background
    protected void gatherFonts(){

        List<String> fontlist = new ArrayList<String>();
        List<SampleFontItem> fonts = new ArrayList<SampleFontItem>();

        // Get all the application on this device
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        // Iterate through the packages
        for(ApplicationInfo packageInfo : packages) {

            // Check if the package is ours
            if (packageInfo.packageName.indexOf(this.getPackageName()) >= 0) {

                try {
                    Resources res = getPackageManager().getResourcesForApplication(packageInfo.packageName);
                    AssetManager assetManager = res.getAssets();

                    List<String> ttflist = Arrays.asList(assetManager.list("fonts"));

                    List<String> xmllist = new ArrayList<String>();
                    // Fonts of this package start here in the shared list
                    int firstFont = fontlist.size();
                    Iterator<String> itr = ttflist.iterator();
                    while (itr.hasNext()) {
                        String font = itr.next();
                        // Files whose name contains NUMERALS are skipped. Kept files are stored as
                        // "package~!~file", which onBindViewHolder splits back apart.
                        if (!font.contains("NUMERALS")) {
                            font = packageInfo.packageName + "~!~" + font;
                            fontlist.add(font);
                        }
                    }

                    itr = (Arrays.asList(assetManager.list("xml"))).iterator();

                    while (itr.hasNext()) {
                        String xml = itr.next();
                        if (!xml.contains("NUMERALS")) xmllist.add(xml);
                    }

                    try {

                        itr = xmllist.iterator();
                        // Pairs the n-th kept xml file with the n-th kept font of this package by
                        // list position. If there are more xml files than fonts, fontlist.get
                        // throws and the outer catch drops the rest of this package, while the
                        // items already added stay.
                        int i = firstFont;
                        while (itr.hasNext()) {
                            String val = itr.next();
                            String packageFont = fontlist.get(i);

                            String xmlString = readTextFile(assetManager.open("xml/" + val));

                            // Adding 13 skips the 12 characters of displayname= plus the opening
                            // quote, and the name ends at the next quote. For example,
                            // displayname="Roboto Slab" yields Roboto Slab.
                            String fontDisplayName = xmlString.substring(xmlString.indexOf("displayname=") + 13, xmlString.indexOf("\"", xmlString.indexOf("displayname=") + 13));

                            // View type 1 marks a font row, the only type the adapter inflates as
                            // a card.
                            fonts.add(new SampleFontItem(1, fontDisplayName, packageFont));
                            i++;
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // View type 2 marks an ad row. The first ad goes at index 1 when there is at least one
        // font in the list.
        if (fonts.size() >= 1){
            fonts.add(1, new SampleFontItem(2, null, null));
        }

        // Counts include ads already inserted. With 7 fonts, the first ad makes 8 entries, so the
        // second ad is appended at index 8. That makes 9 entries, fewer than 16, so no third ad is
        // added.
        if (fonts.size() >= 8){
            fonts.add(8, new SampleFontItem(2, null, null));

            if (fonts.size() >= 16){
                fonts.add(16, new SampleFontItem(2, null, null));
            }
        }

        // Runs on the main thread because the method is marked @UiThread.
        refreshList(fonts);
    }

    @UiThread
    protected void refreshList(List<SampleFontItem> fontlist) {

        adapter = new MyRecyclerAdapter(this, fontlist);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Dismissed only after the adapter is attached, so the dialog covers the whole load.
        progressDialog.dismiss();

    }

    /**
     * Reads the stream in 1024-byte chunks and decodes the result with the platform's default
     * charset. On an IOException it returns whatever was read so far, and in that case the streams
     * are left open.
     */
    private String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();

        } catch (IOException ignored){}
        return outputStream.toString();
    }

    /**
     * Uses two row kinds: view type 1 inflates a font card, and every other type inflates a native
     * ad row.
     */
    class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<SampleFontItem> fontItemList;
        private Context mContext;

        public MyRecyclerAdapter(Context context, List<SampleFontItem> fontItemList) {
            this.fontItemList = fontItemList;
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            if (viewType == 1) {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_sample, parent, false);
                return new MyHolder(itemView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_native, parent, false);
                // Passes the parent's context so the holder's loadAd has the Context it needs.
                return new NativeAdViewHolder(itemView, parent.getContext());
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {


            // Each bind of an ad row calls loadAd, which starts a new ad request every time the
            // row is bound.
            if (holder.getItemViewType() != 1) {

                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
                populateAdType(nativeAdViewHolder);
            } else {

                final MyHolder myHolder = (MyHolder) holder;
                // Looks up the item through the holder's current adapter position rather than the
                // bound index i.
                final SampleFontItem fontItem = fontItemList.get(myHolder.getAdapterPosition());
                try {

                    // Splitting "package~!~file" gives the source package and the file under its
                    // fonts folder. If loading fails, the error is logged and the sample keeps the
                    // typeface it had before.
                    String[] list = fontItem.getPackageFont().split("~!~");

                    Resources resources = getPackageManager().getResourcesForApplication(list[0]);
                    AssetManager assetManager = resources.getAssets();

                    Typeface type = Typeface.createFromAsset(assetManager, "fonts/" + list[1]);
                    myHolder.sample.setTypeface(type);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                myHolder.font.setText(fontItem.getFont());

                // Replaced on every bind. The listener captures this row's item and holder.
                myHolder.card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Users whose Subscribed flag is true skip the interstitial and open the
                        // font screen at once.
                        if (admobAd != null && !prefs.getBoolean("Subscribed", false)){

                            adLoading = ProgressDialog.show(SampleActivity.this, null, "Loading...");

                            AdRequest adRequest = new AdRequest.Builder().build();

                            // Loading is asynchronous. The listener shows the ad on success and
                            // runs the stored action on close or failure.
                            admobAd.loadAd(adRequest);

                            // Each click overwrites the stored action, so only the most recent
                            // tapped font opens after the ad.
                            adLoadRunner = new Runnable() {
                                @Override
                                public void run() {
                                    if (weakReference != null && weakReference.get() != null && !weakReference.get().isFinishing()){
                                        startSampleFontActivityWithTransition(SampleActivity.this, myHolder.font, fontItem.getPackageFont(), fontItem.getFont());
                                    }
                                }
                            };
                        } else {
                            startSampleFontActivityWithTransition(SampleActivity.this, myHolder.font, fontItem.getPackageFont(), fontItem.getFont());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            return fontItemList.get(position).getViewType();
        }


        @Override
        public int getItemCount() {
            return (fontItemList != null) ? fontItemList.size() : 0;
        }

        private void startSampleFontActivityWithTransition(Activity activity, View transitionView, String fontPackage, String fontName) {
            Bundle transitionBundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    TransitionHelper.createSafeTransitionParticipants(activity, false,
                            new Pair<>(transitionView, activity.getString(R.string.transition_toolbar)
                            )
                    )
            ).toBundle();
            // Passes the combined "package~!~file" string as the font extra and the display name
            // as fontName. The transition bundle animates the name view under the
            // transition_toolbar name.
            ActivityCompat.startActivity(activity, SampleFontActivity_.intent(activity).font(fontPackage).fontName(fontName).get(), transitionBundle);
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        protected CardView card;
        protected TextView sample;
        protected TextView font;

        public MyHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.card_view);
            sample = (TextView) itemView.findViewById(R.id.sample);
            font = (TextView) itemView.findViewById(R.id.font);
        }
    }

    class ViewHolderAdMob extends RecyclerView.ViewHolder {

        public NativeExpressAdView mAdView;

        public ViewHolderAdMob(View v) {
            super(v);
            mAdView = (NativeExpressAdView) v.findViewById(R.id.adView);
            // The ad is requested as soon as the holder is constructed, with one test device
            // registered on the request.
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            mAdView.loadAd(request);

        }
    }

    private void populateAdType(NativeAdViewHolder nativeAdViewHolder) {
        nativeAdViewHolder.loadAd();
    }

    class InterstitialAdListener extends AdListener {

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // On failure the pending font screen opens right away, then the action becomes a
            // no-op.
            if (adLoading != null) adLoading.dismiss();
            if (adLoadRunner != null) {
                adLoadRunner.run();
                adLoadRunner = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            if (adLoading != null)  adLoading.dismiss();
            // Showing the ad defers the font screen until onAdClosed runs the stored action.
            admobAd.show();
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            // Opens the font screen the user tapped once the interstitial is closed, then clears
            // the action to a no-op.
            if (adLoadRunner != null) {
                adLoadRunner.run();
                adLoadRunner = new Runnable() {
                    @Override
                    public void run() {

                    }
                };
            }
        }
    }
}
