/*
 * Asks the consent SDK for the user's ad consent status and keeps AdConsentState.personalizedAds
 * in line with it; AdManager reads that flag when it builds each ad request. An UNKNOWN status
 * opens a dialog from the eu_consent layout, whose yes and no views store the choice in
 * ConsentInformation and set the flag. If the status update fails, the flag keeps its current
 * value, which is true by default.
 */
package com.calsanex.comptines;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentManager {

  private final Activity activity;

  private AlertDialog consentDialog;

  public ConsentManager(Activity activity) {
    this.activity = activity;
  }

  public void checkConsentStatus() {
    ConsentInformation consentInformation = ConsentInformation.getInstance(activity);
    String[] publisherIds = {"YOUR_PUBLISHER_ID"};
    consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
      @Override
      public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        // User's consent status successfully updated.
        if (ConsentInformation.getInstance(activity).d()) {
          if (consentStatus == ConsentStatus.UNKNOWN) {
            // Returns without touching the flag; the dialog's yes or no view sets it later.
            showConsentDialog(false);
            return;
          } else if (consentStatus == ConsentStatus.PERSONALIZED) {
            // This branch does not return, so it falls through to set the flag to true below.
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
          } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
            ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
            AdConsentState.personalizedAds = false;
            return;
          } else {
            // Any other status leaves the flag as it was.
            return;
          }
        }
        AdConsentState.personalizedAds = true;
      }

      @Override
      public void onFailedToUpdateConsentInfo(String errorDescription) {
        // User's consent status failed to update.
      }
    });
  }

  /**
   * withCloseButton adds a close button. Without it, setCancelable(false) leaves only the yes and
   * no views to close the dialog.
   */
  public void showConsentDialog(boolean withCloseButton) {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    View consentDialogView = activity.getLayoutInflater().inflate(R.layout.eu_consent, null);
    builder.setView(consentDialogView).setCancelable(false);

    if (withCloseButton) {
      // A null listener still closes the dialog, leaving the stored status and the flag unchanged.
      builder.setPositiveButton(R.string.dialog_close, null);
    }
    // Kept in a field so the yes and no listeners below can cancel this dialog.
    consentDialog = builder.create();
    consentDialog.show();

    Button bYes = consentDialogView.findViewById(R.id.btn_eu_consent_yes);
    bYes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Each choice first closes the dialog, then records the status with the SDK and mirrors it
        // in the shared flag.
        consentDialog.cancel();
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.PERSONALIZED);
        AdConsentState.personalizedAds = true;
      }
    });
    TextView learnMore = consentDialogView.findViewById(R.id.tv_eu_learn_more);

    TextView privacyPolicy = consentDialogView.findViewById(R.id.tv_eu_pp);
    TextView googlePartners = consentDialogView.findViewById(R.id.tv_google_partners);

    TextView bNo = consentDialogView.findViewById(R.id.tv_eu_consent_no);

    bNo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        consentDialog.cancel();
        ConsentInformation.getInstance(activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AdConsentState.personalizedAds = false;
      }
    });

    learnMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The learn-more, privacy policy and partners views each open their link with ACTION_VIEW,
        // leaving the dialog open behind them.
        Intent psi = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/gdpr/home"));
        activity.startActivity(psi);
      }
    });

    privacyPolicy.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent ppi = new Intent(Intent.ACTION_VIEW, Uri.parse("https://developer.example/"));
        activity.startActivity(ppi);
      }
    });

    googlePartners.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent gppi = new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/adsense/answer/9012903?hl=en-GB"));
        activity.startActivity(gppi);
      }
    });
  }
}
