/*
 * Adapts a HyBid native ad to the CloudX native ad interface, reading text, rating and images from
 * the wrapped ad on each call. Each image combines a bitmap drawable built with the context's
 * resources and a parsed URL, and is null only when both are missing. prepareForInteraction hands
 * tracking to the HyBid ad with a listener bound to this wrapper. On failure it reports through
 * the logger and returns false rather than throwing.
 */
package io.cloudx.adapter.verve;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.cloudx.sdk.CloudXLogger;
import io.cloudx.sdk.CloudXNativeAd;
import io.cloudx.sdk.CloudXNativeAdImage;
import io.cloudx.sdk.adapter.CloudXNativeAdAdapterListener;

import java.util.List;

import kotlin.collections.w;
import kotlin.text.p_2;

import net.pubnative.lite.sdk.models.NativeAd;

public final class VerveNativeAd implements io.cloudx.sdk.CloudXNativeAd {
  public final Context context;
  public final NativeAd nativeAd;
  public final CloudXNativeAdAdapterListener listener;
  public final CloudXLogger logger;

  public VerveNativeAd(Context context, NativeAd nativeAd, CloudXNativeAdAdapterListener listener, CloudXLogger logger) {
    this.context = context;
    this.nativeAd = nativeAd;
    this.listener = listener;
    this.logger = logger;
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public String getTitle() {
    return nativeAd.getTitle();
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public String getBody() {
    return nativeAd.getDescription();
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public String getCallToAction() {
    return nativeAd.getCallToActionText();
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public String getAdvertiser() {
    // No advertiser is read from the HyBid ad, so this is always null.
    return null;
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public Double getStarRating() {
    // A missing rating gives null. Example: a rating of
    // 4 gives 4.0, while 0 or -1 gives null.
    Integer rating = nativeAd.getRating();
    Double value = null;
    // Non-positive ratings are treated as missing
    if (rating != null && rating.intValue() <= 0) {
      rating = null;
    }
    if (rating != null) {
      value = (double) rating.intValue();
    }
    return value;
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public CloudXNativeAdImage getIcon() {
    BitmapDrawable drawable;
    Bitmap iconBitmap = nativeAd.getIconBitmap();
    Resources resources = context.getResources();
    // The bitmap and the URL are independent, so an ad with only an icon URL still yields an image
    // with a null drawable.
    if (iconBitmap != null)
      drawable = new BitmapDrawable(resources, iconBitmap);
    else
      drawable = null;
    String iconUrl = nativeAd.getIconUrl();
    Uri url = null;
    if (iconUrl != null) {
      // A blank URL string counts as missing, so Uri.parse never receives it.
      String str = p_2.n0(iconUrl) ? null : iconUrl;
      if (str != null) {
        url = Uri.parse(str);
      }
    }
    if (drawable == null && url == null)
      return null;
    else
      return new CloudXNativeAdImage(drawable, url);
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public CloudXNativeAdImage getMainImage() {
    BitmapDrawable drawable;
    Bitmap bannerBitmap = nativeAd.getBannerBitmap();
    Resources resources = context.getResources();
    if (bannerBitmap != null)
      drawable = new BitmapDrawable(resources, bannerBitmap);
    else
      drawable = null;
    String bannerUrl = nativeAd.getBannerUrl();
    Uri url = null;
    if (bannerUrl != null) {
      String str = p_2.n0(bannerUrl) ? null : bannerUrl;
      if (str != null) {
        url = Uri.parse(str);
      }
    }
    // Null only when there is neither a banner bitmap nor a usable banner URL, the same rule
    // getIcon follows.
    if (drawable == null && url == null)
      return null;
    else
      return new CloudXNativeAdImage(drawable, url);
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public View getMediaView() {
    // Reuses the banner bitmap as the media view, so a banner known only by URL gives no media
    // view, since nothing is downloaded here.
    Bitmap bannerBitmap = nativeAd.getBannerBitmap();
    if (bannerBitmap != null) {
      ImageView imageView = new ImageView(context);
      imageView.setImageBitmap(bannerBitmap);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      return imageView;
    }
    return null;
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public boolean isVideoContent() {
    return CloudXNativeAd.DefaultImpls.isVideoContent(this);
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public float getMediaContentAspectRatio() {
    // Zero is returned whatever the size of the banner bitmap.
    return 0.0f;
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public double getVideoDuration() {
    return CloudXNativeAd.DefaultImpls.getVideoDuration(this);
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public boolean isExpired() {
    // Never reports expiry, whatever the ad's age.
    return false;
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public View getOptionsView() {
    return nativeAd.getContentInfo(context);
  }

  @Override // io.cloudx.sdk.CloudXNativeAd
  public boolean prepareForInteraction(List<? extends View> clickableViews, ViewGroup container) {
    try {
      View clickableView = (View) w.r0(clickableViews);
      // When the lookup above yields null, the container itself is registered as the click target.
      if (clickableView == null)
        clickableView = container;
      // Any exception from tracking setup is caught and logged, and false lets the caller treat
      // the ad as not interactive.
      nativeAd.startTracking(container, clickableView, new VerveNativeAdListener(this));
      return true;
    } catch (Exception e) {
      logger.e("Native ad interaction registration failed", e);
      return false;
    }
  }
}
