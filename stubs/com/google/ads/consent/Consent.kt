// Stand-in for Google's consent SDK: no consent server is reached; the status is always UNKNOWN
// and the form loads and opens at once.
package com.google.ads.consent

import android.content.Context
import java.net.URL

enum class ConsentStatus { UNKNOWN }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

class ConsentInformation private constructor() {
    companion object {
        @JvmStatic
        fun getInstance(context: Context) = ConsentInformation()
    }

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) =
        listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN)
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
    open fun onConsentFormError(errorDescription: String?) {}
}

class ConsentForm private constructor(private val listener: ConsentFormListener?) {
    class Builder(context: Context, privacyUrl: URL?) {
        private var listener: ConsentFormListener? = null

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }
        fun withPersonalizedAdsOption() = this
        fun withNonPersonalizedAdsOption() = this
        fun withAdFreeOption() = this
        fun build() = ConsentForm(listener)
    }

    fun load() = listener?.onConsentFormLoaded()

    /**
     * Only calls onConsentFormOpened and draws nothing here, while the SDK's show displays the
     * consent form as a dialog.
     */
    fun show() = listener?.onConsentFormOpened()
}
