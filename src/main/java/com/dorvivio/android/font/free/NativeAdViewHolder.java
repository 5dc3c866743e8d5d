/*
 * Shows one native ad in a list row, and the row's layout holds two ad layouts, one for app
 * install ads and one for content ads. loadAd builds an AdLoader from the ad unit id in the string
 * resources and requests one ad. Whichever format arrives, its layout is shown and the other is
 * hidden. The matching populate method then binds each asset to its child view and hands the ad to
 * the layout. A failed load shows a toast with the error code. A Context must be set through the
 * two-argument constructor or setContext before loadAd runs.
 */
package com.dorvivio.android.font.free;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both layouts are looked up once from the row view. After each successful load, exactly one
     * of them is visible.
     */
    private NativeAppInstallAdView installAdView;
    private NativeContentAdView contentAdView;
    private Context context;

    /**
     * loadAd reads context. The one-argument constructor leaves context null, so call this before
     * binding or the context.getString call throws.
     */
    public void setContext(Context context){
        this.context = context;
    }

    public NativeAdViewHolder(View v) {
        super(v);
        installAdView = (NativeAppInstallAdView) v.findViewById(R.id.install_layout);
        contentAdView = (NativeContentAdView) v.findViewById(R.id.content_layout);
    }

    /**
     * The adapter in SampleActivity uses this constructor, passing the parent's context so loadAd
     * can run at once.
     */
    public NativeAdViewHolder(View v, Context context) {
        super(v);
        installAdView = (NativeAppInstallAdView) v.findViewById(R.id.install_layout);
        contentAdView = (NativeContentAdView) v.findViewById(R.id.content_layout);
        this.context = context;
    }


    /**
     * Each call starts a fresh request and keeps no result, so binding the same holder again
     * requests another ad. The listeners fill this holder's views whenever the ad arrives, not
     * during this call.
     */
    public void loadAd() {
        AdLoader.Builder builder = new AdLoader.Builder(context, context.getString(R.string.native_ad));
        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {

                // Setting both visibilities on every load keeps the row correct even if an earlier
                // load showed the other format.
                installAdView.setVisibility(View.VISIBLE);
                contentAdView.setVisibility(View.GONE);

                populateAppInstallAdView(appInstallAd, installAdView);
            }
        })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {

                        contentAdView.setVisibility(View.VISIBLE);
                        installAdView.setVisibility(View.GONE);

                        populateContentAdView(contentAd, contentAdView);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The error code is the integer the SDK passes to onAdFailedToLoad, shown
                        // as is.
                        Toast.makeText(context, "Failed to load native ad: "
                                + errorCode, Toast.LENGTH_SHORT).show();
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void populateAppInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView view) {

        // The video controller decides below whether the media view or the static image view
        // represents the ad's main asset.
        VideoController vc = ad.getVideoController();

        // Each asset view is registered with the ad view before the views are filled and before
        // setNativeAd at the end of the method.
        view.setHeadlineView(view.findViewById(R.id.appinstall_headline));
        view.setBodyView(view.findViewById(R.id.appinstall_body));
        view.setCallToActionView(view.findViewById(R.id.appinstall_call_to_action));
        view.setIconView(view.findViewById(R.id.appinstall_app_icon));
        view.setPriceView(view.findViewById(R.id.appinstall_price));
        view.setStarRatingView(view.findViewById(R.id.appinstall_stars));
        view.setStoreView(view.findViewById(R.id.appinstall_store));

        ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) view.getBodyView()).setText(ad.getBody());
        ((Button) view.getCallToActionView()).setText(ad.getCallToAction());
        ((ImageView) view.getIconView()).setImageDrawable(ad.getIcon().getDrawable());

        MediaView mediaView = (MediaView) view.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) view.findViewById(R.id.appinstall_image);


        // With video, the MediaView is registered and shown. Without it, the first image is drawn,
        // so a video-less ad with an empty image list would make get(0) throw.
        if (vc.hasVideoContent()) {
            mediaView.setVisibility(View.VISIBLE);
            view.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            mainImageView.setVisibility(View.VISIBLE);
            view.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            mainImageView.setImageDrawable(ad.getImages().get(0).getDrawable());
        }

        // INVISIBLE rather than GONE keeps the price's space in the layout when the ad has no
        // price.
        if (ad.getPrice() == null) {
            view.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            view.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) view.getPriceView()).setText(ad.getPrice());
        }

        // A rating of null or exactly 0 hides the stars. For example, 4.5 is drawn as four and a
        // half stars.
        if (ad.getStarRating() == null || ad.getStarRating() == 0) {
            view.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) view.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            view.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Hands the ad to the view only after every asset view has been registered and filled.
        view.setNativeAd(ad);
    }

    /**
     * The content ad variant has no video branch. It registers a fixed image view and a logo view
     * and fills them only when the ad supplies those assets.
     */
    private void populateContentAdView(NativeContentAd ad, NativeContentAdView view) {

        view.setHeadlineView(view.findViewById(R.id.contentad_headline));
        view.setImageView(view.findViewById(R.id.contentad_image));
        view.setBodyView(view.findViewById(R.id.contentad_body));
        view.setCallToActionView(view.findViewById(R.id.contentad_call_to_action));
        view.setLogoView(view.findViewById(R.id.contentad_logo));
        view.setAdvertiserView(view.findViewById(R.id.contentad_advertiser));

        ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
        ((TextView) view.getBodyView()).setText(ad.getBody());
        ((TextView) view.getCallToActionView()).setText(ad.getCallToAction());
        ((TextView) view.getAdvertiserView()).setText(ad.getAdvertiser());

        List<NativeAd.Image> images = ad.getImages();

        // An empty image list leaves the image view holding whatever drawable it had before.
        if (images.size() > 0) {
            ((ImageView) view.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = ad.getLogo();

        // A missing logo hides the logo view but keeps its space, matching how the price is
        // handled above.
        if (logoImage == null) {
            view.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) view.getLogoView()).setImageDrawable(logoImage.getDrawable());
            view.getLogoView().setVisibility(View.VISIBLE);
        }

        view.setNativeAd(ad);
    }
}
