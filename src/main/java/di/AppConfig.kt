package di

import com.melrezo.network.R

object AppConfig {
    const val BASE_URL = "https://mobile.example/service/APIs/V4/Production/"
    /**
     * BASE_URL equals the production URL, so main_certificate is chosen. Pointing BASE_URL
     * anywhere else, or the app at another server through the melrezo.base.url system property,
     * selects test_certificate.
     */
    var certificateResId: Int = if (System.getProperty("melrezo.base.url") == null && BASE_URL ==
        "https://mobile.example/service/APIs/V4/Production/")
    R.raw.main_certificate else R.raw.test_certificate
    var defaultImageUrl: String = ""
    var serviceProviderImageBaseUrl: String = "https://mobile.example/service/APIs/V3/Images/ServiceProviderImages/"
    var citiesImageBaseUrl: String = "https://mobile.example/service/APIs/V3/Images/CitiesImages/"
}
