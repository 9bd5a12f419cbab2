/*
 * Wires the app's object graph with Dagger and Hilt types: a root component that lazily builds and
 * caches one network stack, data sources and repositories, plus builder and component pairs for
 * retained activity, activity, fragment and ViewModel scopes. Each scope is created from its
 * parent through a builder (root, then retained activity, then activity, then fragment or
 * ViewModel), and every child component keeps a reference to the root so it can reach the shared
 * providers. Objects come from SwitchingProvider classes that switch on an integer id. The root's
 * providers are wrapped in DoubleCheck, so each object is made once, while ViewModel providers
 * build a new instance on every call. The HTTP client trusts only certificates read from a raw
 * resource and sits behind a Retrofit ApiService.
 */
package di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melrezo.network.base.BaseActivity;
import com.melrezo.network.data.datasource.RemoteDataSourceImpl;
import com.melrezo.network.data.network.RequestInterceptor;
import com.melrezo.network.data.repository.CalviTixRepositoryImp;
import com.melrezo.network.data.repository.CommonRepositoryImpl;
import com.melrezo.network.data.repository.NetworkRepositoryImpl;
import com.melrezo.network.data.repository.SearchRepositoryImpl;
import com.melrezo.network.data.repository.SharedRepositoryImpl;
import com.melrezo.network.data.repository.SubscriberRepositoryImpl;
import com.melrezo.network.data.repository.UserRepositoryImpl;
import com.melrezo.network.presentation.advancedsearch.AdvancedSearchViewModel;
import com.melrezo.network.presentation.advancedsearchresult.AdvancedSearchResultViewModel;
import com.melrezo.network.presentation.base.BaseFragment;
import com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepFragment;
import com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepViewModel;
import com.melrezo.network.presentation.cash_claim.step2.CalviTixSecondStepFragment;
import com.melrezo.network.presentation.cash_claim.step2.CalviTixSecondStepViewModel;
import com.melrezo.network.presentation.cash_claim.step3.CalviTixThridStepViewModel;
import com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryViewModel;
import com.melrezo.network.presentation.changepassword.ChangePasswordViewModel;
import com.melrezo.network.presentation.completeprofile.CompleteProfileViewModel;
import com.melrezo.network.presentation.contactus.ContactUsViewModel;
import com.melrezo.network.presentation.dependent.DependentsViewModel;
import com.melrezo.network.presentation.favorites.FavoritesViewModel;
import com.melrezo.network.presentation.filter.FilterViewModel;
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordViewModel;
import com.melrezo.network.presentation.globalsearch.GlobalSearchViewModel;
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsViewModel;
import com.melrezo.network.presentation.hcptypedetails.HCPTypeDetailsViewModel;
import com.melrezo.network.presentation.hcptyperesult.HCPTypeResultViewModel;
import com.melrezo.network.presentation.home.HomeFragment;
import com.melrezo.network.presentation.home.HomeViewModel;
import com.melrezo.network.presentation.home.medical_profile.m1.M1ViewModel;
import com.melrezo.network.presentation.home.medical_profile.m2.M2ViewModel;
import com.melrezo.network.presentation.home.medical_profile.m3.M3ViewModel;
import com.melrezo.network.presentation.insurancecompanies.InsuranceCompaniesViewModel;
import com.melrezo.network.presentation.invitedependent.InviteDependentViewModel;
import com.melrezo.network.presentation.languageandcountry.LanguageAndCountryViewModel;
import com.melrezo.network.presentation.localsearchactivity.LocalSearchViewModel;
import com.melrezo.network.presentation.loginflow.viewmodels.LoginViewModel;
import com.melrezo.network.presentation.loginflow.viewmodels.MobileVerificationViewModel;
import com.melrezo.network.presentation.mainactivity.MainActivityViewModel;
import com.melrezo.network.presentation.medicalnetwork.MedicalNetworkViewModel;
import com.melrezo.network.presentation.milaro.MilaRoViewModel;
import com.melrezo.network.presentation.notifications.NotificationsViewModel;
import com.melrezo.network.presentation.privacypolicy.PrivacyPolicyViewModel;
import com.melrezo.network.presentation.promovideos.PromoVideosViewModel;
import com.melrezo.network.presentation.selffundedcompanies.ObneFenCompaniesViewModel;
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsViewModel;
import com.melrezo.network.presentation.settings.SettingsFragment;
import com.melrezo.network.presentation.settings.SettingsViewModel;
import com.melrezo.network.presentation.termsofservice.TermsOfServiceViewModel;
import com.melrezo.network.presentation.visitdetails.VisitDetailsViewModel;
import com.melrezo.network.utils.AppController;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.api.ApiService;
import data.DataModule;
import datasource.OfflineDataSource;
import datasource.RemoteDataSource;
import dispatchers.AppDispatchers;
import dispatchers.IDispatchers;
import encryption.EncryptionService;
import encryption.EncryptionServiceImpl;
import modules.NetworkModule;
import network.HeaderInterceptor;
import network.ResponseInterceptor;
import offline.OfflineDataSourceImpl;
import repositories.AuthRepository;
import repositories.CashClaimRepository;
import repositories.CommonRepository;
import repositories.HcpRepository;
import repositories.HomeRepository;
import repositories.SearchRepository;
import repositories.SubscriberRepository;
import util.DataMapper;

/**
 * Root of the graph: it holds the modules it was built with and one cached provider per shared
 * service. Each instance owns its own cached objects, so two instances would each build their own
 * HTTP client, data sources and repositories.
 */
public final class ApplicationComponentImpl extends ApplicationComponentBase {
  /**
   * Read by SwitchingProvider cases 1 and 2 to get the application Context, and by
   * ActivityComponentImpl to get the Application object.
   */
  public final ApplicationContextModule applicationContextModule;

  public final NetworkModule networkModule;

  /**
   * Self-reference handed to every SwitchingProvider and child builder, so they all read the
   * provider fields of this one instance.
   */
  public final ApplicationComponentImpl applicationComponentImpl = this;

  public final DataModule dataModule;

  /**
   * The provider fields start null and are assigned only in initialize. Each is a DoubleCheck
   * around a SwitchingProvider, so the first get() builds the object and later calls, from any
   * thread, return that same instance.
   */
  public Provider<OfflineDataSource> offlineDataSourceProvider;

  public Provider<Gson> gsonProvider;

  /**
   * Its first get() runs SwitchingProvider case 1, which does the whole HTTP setup, including
   * reading the certificate resource.
   */
  public Provider<ApiService> apiEndpointsProvider;

  public Provider<EncryptionService> encryptionServiceProvider;

  /**
   * Every repository case and the SettingsFragment injection receive this one instance.
   */
  public Provider<RemoteDataSource> remoteDataSourceProvider;

  /**
   * Passed to every repository except the subscriber one (case 11).
   */
  public Provider<IDispatchers> iDispatchersProvider;

  public Provider<SearchRepository> searchRepositoryProvider;

  /**
   * Typed as CashClaimRepository and backed by CalviTixRepositoryImp (case 7); the four CalviTix
   * ViewModels share it.
   */
  public Provider<CashClaimRepository> calviTixRepositoryProvider;

  /**
   * Backed by UserRepositoryImpl (case 8), which also gets its own new DataMapper.
   */
  public Provider<AuthRepository> authRepositoryProvider;

  public Provider<CommonRepository> commonRepositoryProvider;

  /**
   * Backed by SharedRepositoryImpl (case 10).
   */
  public Provider<HomeRepository> homeRepositoryProvider;

  /**
   * Backed by SubscriberRepositoryImpl (case 11), which takes the remote data source and a new
   * DataMapper but no dispatchers.
   */
  public Provider<SubscriberRepository> subscriberRepositoryProvider;

  /**
   * Backed by NetworkRepositoryImpl (case 12).
   */
  public Provider<HcpRepository> hcpRepositoryProvider;

  /**
   * The modules are stored before initialize runs, because cases 1 and 2 of SwitchingProvider read
   * applicationContextModule from this instance the first time those providers are used.
   */
  public ApplicationComponentImpl(NetworkModule networkModule,
      ApplicationContextModule applicationContextModuleParam, DataModule dataModule) {
    this.applicationContextModule = applicationContextModuleParam;
    this.networkModule = networkModule;
    this.dataModule = dataModule;
    initialize(networkModule, applicationContextModuleParam, dataModule);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NetworkModule networkModule,
      final ApplicationContextModule applicationContextModuleParam, final DataModule dataModule) {
    // Only wrappers are created here; nothing is built yet. Each SwitchingProvider reads its
    // dependencies' fields when get() runs, so the order of these assignments does not matter.
    // Every field must still be assigned before the first get(), because a get() that ran before
    // this method finished would find later fields still null.
    this.offlineDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<OfflineDataSource>(applicationComponentImpl, 2));
    // The id passed to each SwitchingProvider selects its switch case, so a field and its case
    // number must stay paired. For example, gsonProvider uses id 3, and case 3 builds the Gson.
    this.gsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(applicationComponentImpl, 3));
    this.apiEndpointsProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(applicationComponentImpl, 1));
    this.encryptionServiceProvider = DoubleCheck.provider(new SwitchingProvider<EncryptionService>(applicationComponentImpl, 4));
    this.remoteDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<RemoteDataSource>(applicationComponentImpl, 0));
    this.iDispatchersProvider = DoubleCheck.provider(new SwitchingProvider<IDispatchers>(applicationComponentImpl, 6));
    this.searchRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SearchRepository>(applicationComponentImpl, 5));
    this.calviTixRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CashClaimRepository>(applicationComponentImpl, 7));
    this.authRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AuthRepository>(applicationComponentImpl, 8));
    this.commonRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<CommonRepository>(applicationComponentImpl, 9));
    this.homeRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HomeRepository>(applicationComponentImpl, 10));
    this.subscriberRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SubscriberRepository>(applicationComponentImpl, 11));
    // Seven repository providers (ids 5 and 7 to 12) end the list; none of them does work until a
    // ViewModel or other caller asks for it.
    this.hcpRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HcpRepository>(applicationComponentImpl, 12));
  }

  @Override
  public void injectAppController(AppController appController) {
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each call returns a new builder, and each build() on it returns a new
    // ActivityRetainedComponentImpl. All of them share this root's cached providers.
    return new ActivityRetainedComponentBuilderImpl(applicationComponentImpl);
  }

  /**
   * Builds the root's shared objects on demand. get() switches on id and constructs the matching
   * object, fetching dependencies through the root's provider fields so they come from the same
   * DoubleCheck caches. The ids map as follows: 0 remote data source, 1 ApiService, 2 offline data
   * source, 3 Gson, 4 encryption service, 6 dispatchers, and 5 and 7 to 12 the repositories.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final ApplicationComponentImpl applicationComponentImpl;

    /**
     * Fixed case selector. A value with no case reaches the default and throws AssertionError,
     * which the catch passes on unchanged.
     */
    public final int id;

    public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // The try covers every case because case 1 calls methods that declare checked exceptions
      // (certificate parsing, key store and TLS setup), and get() cannot declare them. When get()
      // throws, DoubleCheck stores nothing, so the next get() runs the whole case again.
      try {
        switch (id) {
        case 0:
        // Fetching the ApiService here runs case 1 on first use. The first request for the remote
        // data source, or for any repository, therefore performs the HTTP client and certificate
        // setup and can fail with its exceptions.
        return (T) new RemoteDataSourceImpl(applicationComponentImpl.apiEndpointsProvider.get(), applicationComponentImpl.encryptionServiceProvider.get());

        case 1: {
          // The offline data source and Gson come from the shared providers, so HeaderInterceptor,
          // ResponseInterceptor and the converter use the same instances as the rest of the graph.
          OfflineDataSource offlineDataSource = applicationComponentImpl.offlineDataSourceProvider.get();
          Gson gson = applicationComponentImpl.gsonProvider.get();
          Context appContext = ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule);
          HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
          // At level NONE the logging interceptor passes requests and responses through without
          // writing anything.
          loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
          OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
          // Connect, read and write timeouts are each 30000 ms, that is 30 seconds. A call that
          // waits longer than that in any one of those phases fails with a timeout.
          clientBuilder.connectTimeout(30000L, TimeUnit.MILLISECONDS);
          clientBuilder.readTimeout(30000L, TimeUnit.MILLISECONDS);
          clientBuilder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
          // OkHttp runs application interceptors in the order they are added. An outgoing request
          // passes HeaderInterceptor, then RequestInterceptor, then ResponseInterceptor, and the
          // response comes back through them in reverse.
          clientBuilder.addInterceptor(new HeaderInterceptor(offlineDataSource, appContext));
          clientBuilder.addInterceptor(new RequestInterceptor());
          // Network interceptors run after all application interceptors, once per network
          // exchange. The logger therefore sits closest to the connection even though it is added
          // before ResponseInterceptor.
          clientBuilder.addNetworkInterceptor(loggingInterceptor);
          // ResponseInterceptor receives the shared Gson, the same instance the Retrofit converter
          // below uses.
          clientBuilder.addInterceptor(new ResponseInterceptor(gson));

          // Trust only the certificates bundled as a raw resource.
          Resources resources = appContext.getResources();
          // The raw resource id comes from APIs.CERTIFICATE_ID, and the next call reads the whole
          // stream.
          InputStream stream = resources.openRawResource(APIs.CERTIFICATE_ID);
          // Parses every X.509 certificate in the stream, whether it holds a single certificate or
          // several.
          Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(stream);
          // An empty result would give a trust store that accepts no server, so setup stops here
          // with an exception.
          if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
          }
          // The same char array both loads the empty key store and initialises the key manager
          // factory.
          char[] password = "password".toCharArray();
          KeyStore keyStore;
          try {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream creates an empty in-memory key store without reading any
            // input. An IOException is therefore not expected here, and one is turned into an
            // AssertionError.
            keyStore.load(null, password);
          } catch (IOException e) {
            throw new AssertionError(e);
          }
          // Each certificate gets its position as its alias, so two bundled certificates become
          // entries "0" and "1". Aliases only need to be distinct within this store.
          int index = 0;
          for (Certificate certificate : certificates) {
            keyStore.setCertificateEntry(Integer.toString(index), certificate);
            index++;
          }
          KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).init(keyStore, password);
          TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
          // Initialising from this key store makes the bundled certificates the only trust
          // anchors; the platform's default CA list is not used.
          trustManagerFactory.init(keyStore);
          TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
          // Exactly one X509TrustManager is required because sslSocketFactory below takes a single
          // trust manager together with the socket factory. Any other result stops setup with an
          // exception listing what was returned.
          if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
          }
          X509TrustManager trustManager = (X509TrustManager) trustManagers[0];
          SSLContext sslContext = SSLContext.getInstance("TLS");
          // Null key managers mean no client certificate is offered. A null SecureRandom lets the
          // provider choose its default source.
          sslContext.init(null, new X509TrustManager[]{trustManager}, null);
          SSLSocketFactory socketFactory = sslContext.getSocketFactory();
          // OkHttp receives the socket factory together with the same trust manager the factory's
          // context was initialised with.
          clientBuilder.sslSocketFactory(socketFactory, trustManager);

          // Retrofit rejects a base URL that does not end in "/". Relative endpoint paths on
          // ApiService are resolved against it. The melrezo.base.url system property points the
          // app at another server.
          return (T) new Retrofit.Builder()
              .addConverterFactory(GsonConverterFactory.create(gson))
              .baseUrl(System.getProperty("melrezo.base.url", "https://mobapp.service.example/MobileService/APIs/V4/Production/"))
              .client(clientBuilder.build())
              .build()
              .create(ApiService.class);
        }

        case 2:
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule);
        // DoubleCheck shares this single OfflineDataSourceImpl with HeaderInterceptor and every
        // other holder.
        return (T) new OfflineDataSourceImpl();

        case 3:
        // Lower-case-with-underscores naming maps a field named userName to the JSON key user_name
        // in both directions. setLenient makes Gson accept some non-standard JSON instead of
        // failing on it.
        return (T) new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).setLenient().create();

        case 4:
        return (T) new EncryptionServiceImpl();

        case 5:
        // Repositories 5 and 7 to 12 all read the same remote data source, and all except case 11
        // read the same dispatchers. They differ only in their class and in whether a DataMapper
        // is added.
        return (T) new SearchRepositoryImpl(applicationComponentImpl.remoteDataSourceProvider.get(), applicationComponentImpl.iDispatchersProvider.get());

        case 6:
        // AppDispatchers has no dependencies, so asking for it never runs the network setup.
        return (T) new AppDispatchers();

        case 7:
        return (T) new CalviTixRepositoryImp(applicationComponentImpl.remoteDataSourceProvider.get(), applicationComponentImpl.iDispatchersProvider.get());

        case 8:
        // A new DataMapper is created here rather than shared, so UserRepositoryImpl and
        // SubscriberRepositoryImpl each get their own.
        return (T) new UserRepositoryImpl(applicationComponentImpl.remoteDataSourceProvider.get(), applicationComponentImpl.iDispatchersProvider.get(), new DataMapper());

        case 9:
        return (T) new CommonRepositoryImpl(applicationComponentImpl.remoteDataSourceProvider.get(), applicationComponentImpl.iDispatchersProvider.get());

        case 10:
        return (T) new SharedRepositoryImpl(applicationComponentImpl.remoteDataSourceProvider.get(), applicationComponentImpl.iDispatchersProvider.get());

        case 11:
        // Unlike the other repositories, this one is built without the dispatchers provider.
        return (T) new SubscriberRepositoryImpl(applicationComponentImpl.remoteDataSourceProvider.get(), new DataMapper());

        case 12:
        return (T) new NetworkRepositoryImpl(applicationComponentImpl.remoteDataSourceProvider.get(), applicationComponentImpl.iDispatchersProvider.get());

        // Reaching default means a provider was created with an id that has no case; the error
        // carries that id.
        default: throw new AssertionError(id);
        }
      } catch (Throwable thrown) {
        // sneakyThrow never returns normally, so this throw is never reached; it only lets get()
        // end without a return value.
        throw sneakyThrow(thrown);
      }
    }

    // Rethrows checked exceptions from the network setup without wrapping them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      // The cast to E is unchecked and erased, so the original Throwable is thrown unchanged.
      // Because the caller infers E as RuntimeException, it does not have to declare the
      // exception.
      throw (E) thrown;
    }
  }

  /**
   * Collects the fragment for one FragmentComponentImpl. The root, retained and activity
   * components are fixed at construction, so every component this builder makes shares its
   * activity's graph.
   */
  public static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public Fragment fragment;

    public FragmentComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      // build() passes whatever fragment was last set here, or null if this was never called.
      this.fragment = fragment;
      return this;
    }

    @Override
    public FragmentComponentImpl build() {
      // Each build() returns a new component; calling it twice gives two independent fragment
      // components over the same parents.
      return new FragmentComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * Creates ActivityRetainedComponentImpl instances tied to this root. It needs no inputs, so
   * build() can be called at once, and each call yields a new retained component with its own
   * lifecycle provider.
   */
  public static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    public final ApplicationComponentImpl applicationComponentImpl;

    public ActivityRetainedComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
    }

    @Override
    public ActivityRetainedComponentImpl build() {
      return new ActivityRetainedComponentImpl(applicationComponentImpl);
    }
  }

  /**
   * Activity-level component. It supplies the ViewModel factory setup and the fragment builders,
   * and both share the retained component it was built with.
   */
  public static final class ActivityComponentImpl extends ActivityComponentBase {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ActivityComponentImpl activityComponentImpl = this;

    @SuppressWarnings("unchecked")
    public ActivityComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Assembles Hilt's internal factory from three parts: the Application, the set of ViewModel
      // class names the factory should create through Hilt, and a builder for
      // ViewModelComponentImpl. Each call builds all three anew.
      Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationContextModule);
      // The keys are fully qualified ViewModel class names and must exactly match the keys in
      // getHiltViewModelMap. Renaming or moving a ViewModel class means changing its string in
      // both places.
      String[] otherKeys = {"com.melrezo.network.presentation.changepassword.ChangePasswordViewModel",
          "com.melrezo.network.presentation.completeprofile.CompleteProfileViewModel",
          "com.melrezo.network.presentation.contactus.ContactUsViewModel",
          "com.melrezo.network.presentation.dependent.DependentsViewModel",
          "com.melrezo.network.presentation.favorites.FavoritesViewModel",
          "com.melrezo.network.presentation.filter.FilterViewModel",
          "com.melrezo.network.presentation.forgotpassword.ForgotPasswordViewModel",
          "com.melrezo.network.presentation.globalsearch.GlobalSearchViewModel",
          "com.melrezo.network.presentation.hcptypedetails.HCPTypeDetailsViewModel",
          "com.melrezo.network.presentation.hcptyperesult.HCPTypeResultViewModel",
          "com.melrezo.network.presentation.home.HomeViewModel",
          "com.melrezo.network.presentation.insurancecompanies.InsuranceCompaniesViewModel",
          "com.melrezo.network.presentation.invitedependent.InviteDependentViewModel",
          "com.melrezo.network.presentation.languageandcountry.LanguageAndCountryViewModel",
          "com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsViewModel",
          "com.melrezo.network.presentation.localsearchactivity.LocalSearchViewModel",
          "com.melrezo.network.presentation.loginflow.viewmodels.LoginViewModel",
          "com.melrezo.network.presentation.home.medical_profile.m1.M1ViewModel",
          "com.melrezo.network.presentation.home.medical_profile.m2.M2ViewModel",
          "com.melrezo.network.presentation.home.medical_profile.m3.M3ViewModel",
          "com.melrezo.network.presentation.mainactivity.MainActivityViewModel",
          "com.melrezo.network.presentation.medicalnetwork.MedicalNetworkViewModel",
          "com.melrezo.network.presentation.milaro.MilaRoViewModel",
          "com.melrezo.network.presentation.loginflow.viewmodels.MobileVerificationViewModel",
          "com.melrezo.network.presentation.notifications.NotificationsViewModel",
          "com.melrezo.network.presentation.privacypolicy.PrivacyPolicyViewModel",
          "com.melrezo.network.presentation.promovideos.PromoVideosViewModel",
          "com.melrezo.network.presentation.selffundedcompanies.ObneFenCompaniesViewModel",
          "com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsViewModel",
          "com.melrezo.network.presentation.settings.SettingsViewModel",
          "com.melrezo.network.presentation.termsofservice.TermsOfServiceViewModel",
          "com.melrezo.network.presentation.visitdetails.VisitDetailsViewModel"};
      // Guava's ImmutableSet.of takes six leading elements plus the array, giving 6 + 32 = 38
      // names. That matches the 38 entries in the ViewModel map and its switch cases 0 to 37. A
      // repeated name would be kept only once.
      ImmutableSet<String> keySet = ImmutableSet.of(
          "com.melrezo.network.presentation.advancedsearchresult.AdvancedSearchResultViewModel",
          "com.melrezo.network.presentation.advancedsearch.AdvancedSearchViewModel",
          "com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepViewModel",
          "com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryViewModel",
          "com.melrezo.network.presentation.cash_claim.step2.CalviTixSecondStepViewModel",
          "com.melrezo.network.presentation.cash_claim.step3.CalviTixThridStepViewModel",
          otherKeys);
      // The builder carries the root and this activity's retained component, so every ViewModel
      // component it builds reaches the same shared repositories.
      ViewModelComponentBuilderImpl viewModelComponentBuilder = new ViewModelComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl);
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, keySet, viewModelComponentBuilder);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call returns a new builder bound to this activity component and its retained parent.
      return new FragmentComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl, activityComponentImpl);
    }
  }

  /**
   * Fragment-level component. It hands ViewModel lookup to its activity component, and
   * SettingsFragment is the only fragment it sets a field on.
   */
  public static final class FragmentComponentImpl extends FragmentComponentBase {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityComponentImpl activityComponentImpl;

    public FragmentComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegating means a fragment uses the same key set and the same retained component as its
      // host activity's component.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      // Sets the shared RemoteDataSource. If nothing has asked for the data source yet, this call
      // runs the HTTP and certificate setup, and any exception from that setup comes out here.
      settingsFragment.remoteDataSource = applicationComponentImpl.remoteDataSourceProvider.get();
    }

    @Override
    public void injectBaseFragment(BaseFragment baseFragment) {
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }

    @Override
    public void injectCalviTixSecondStepFragment(CalviTixSecondStepFragment calviTixSecondStepFragment) {
    }

    @Override
    public void injectCalviTixFirstStepFragment(CalviTixFirstStepFragment calviTixFirstStepFragment) {
    }
  }

  /**
   * One instance is built per ViewModelComponentBuilderImpl.build() call with a SavedStateHandle.
   * It holds one provider per ViewModel and exposes them keyed by class name.
   */
  public static final class ViewModelComponentImpl extends ViewModelComponentBase {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public final ViewModelComponentImpl viewModelComponentImpl = this;

    /**
     * ViewModel providers are plain SwitchingProviders without DoubleCheck, so every get()
     * constructs a new ViewModel. The repositories passed in are the root's cached instances.
     */
    public Provider<AdvancedSearchResultViewModel> advancedSearchResultViewModelProvider;

    public Provider<AdvancedSearchViewModel> advancedSearchViewModelProvider;

    public Provider<CalviTixFirstStepViewModel> calviTixFirstStepViewModelProvider;

    public Provider<CalviTixHistoryViewModel> calviTixHistoryViewModelProvider;

    public Provider<CalviTixSecondStepViewModel> calviTixSecondStepViewModelProvider;

    public Provider<CalviTixThridStepViewModel> calviTixThridStepViewModelProvider;

    public Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    public Provider<CompleteProfileViewModel> completeProfileViewModelProvider;

    public Provider<ContactUsViewModel> contactUsViewModelProvider;

    public Provider<DependentsViewModel> dependentsViewModelProvider;

    public Provider<FavoritesViewModel> favoritesViewModelProvider;

    public Provider<FilterViewModel> filterViewModelProvider;

    public Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

    public Provider<GlobalSearchViewModel> globalSearchViewModelProvider;

    public Provider<HCPTypeDetailsViewModel> hCPTypeDetailsViewModelProvider;

    public Provider<HCPTypeResultViewModel> hCPTypeResultViewModelProvider;

    public Provider<HomeViewModel> homeViewModelProvider;

    public Provider<InsuranceCompaniesViewModel> insuranceCompaniesViewModelProvider;

    public Provider<InviteDependentViewModel> inviteDependentViewModelProvider;

    public Provider<LanguageAndCountryViewModel> languageAndCountryViewModelProvider;

    public Provider<ListOfHCPTypeDetailsViewModel> listOfHCPTypeDetailsViewModelProvider;

    public Provider<LocalSearchViewModel> localSearchViewModelProvider;

    public Provider<LoginViewModel> loginViewModelProvider;

    public Provider<M1ViewModel> m1ViewModelProvider;

    public Provider<M2ViewModel> m2ViewModelProvider;

    public Provider<M3ViewModel> m3ViewModelProvider;

    public Provider<MainActivityViewModel> mainActivityViewModelProvider;

    public Provider<MedicalNetworkViewModel> medicalNetworkViewModelProvider;

    public Provider<MilaRoViewModel> milaRoViewModelProvider;

    public Provider<MobileVerificationViewModel> mobileVerificationViewModelProvider;

    public Provider<NotificationsViewModel> notificationsViewModelProvider;

    public Provider<PrivacyPolicyViewModel> privacyPolicyViewModelProvider;

    public Provider<PromoVideosViewModel> promoVideosViewModelProvider;

    public Provider<ObneFenCompaniesViewModel> obneFenCompaniesViewModelProvider;

    public Provider<ServiceProviderDetailsViewModel> serviceProviderDetailsViewModelProvider;

    public Provider<SettingsViewModel> settingsViewModelProvider;

    public Provider<TermsOfServiceViewModel> termsOfServiceViewModelProvider;

    public Provider<VisitDetailsViewModel> visitDetailsViewModelProvider;

    @SuppressWarnings("unchecked")
    public ViewModelComponentImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      initialize(savedStateHandleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      // Each provider's id must equal its case in SwitchingProvider.get. The ids run from 0 to 37
      // in the same order as the map keys and the factory's key set.
      this.advancedSearchResultViewModelProvider = new SwitchingProvider<AdvancedSearchResultViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.advancedSearchViewModelProvider = new SwitchingProvider<AdvancedSearchViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.calviTixFirstStepViewModelProvider = new SwitchingProvider<CalviTixFirstStepViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 2);
      this.calviTixHistoryViewModelProvider = new SwitchingProvider<CalviTixHistoryViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 3);
      this.calviTixSecondStepViewModelProvider = new SwitchingProvider<CalviTixSecondStepViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 4);
      this.calviTixThridStepViewModelProvider = new SwitchingProvider<CalviTixThridStepViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 5);
      this.changePasswordViewModelProvider = new SwitchingProvider<ChangePasswordViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 6);
      this.completeProfileViewModelProvider = new SwitchingProvider<CompleteProfileViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 7);
      this.contactUsViewModelProvider = new SwitchingProvider<ContactUsViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 8);
      this.dependentsViewModelProvider = new SwitchingProvider<DependentsViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 9);
      this.favoritesViewModelProvider = new SwitchingProvider<FavoritesViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 10);
      this.filterViewModelProvider = new SwitchingProvider<FilterViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 11);
      this.forgotPasswordViewModelProvider = new SwitchingProvider<ForgotPasswordViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 12);
      this.globalSearchViewModelProvider = new SwitchingProvider<GlobalSearchViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 13);
      this.hCPTypeDetailsViewModelProvider = new SwitchingProvider<HCPTypeDetailsViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 14);
      this.hCPTypeResultViewModelProvider = new SwitchingProvider<HCPTypeResultViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 15);
      this.homeViewModelProvider = new SwitchingProvider<HomeViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 16);
      this.insuranceCompaniesViewModelProvider = new SwitchingProvider<InsuranceCompaniesViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 17);
      this.inviteDependentViewModelProvider = new SwitchingProvider<InviteDependentViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 18);
      this.languageAndCountryViewModelProvider = new SwitchingProvider<LanguageAndCountryViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 19);
      this.listOfHCPTypeDetailsViewModelProvider = new SwitchingProvider<ListOfHCPTypeDetailsViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 20);
      this.localSearchViewModelProvider = new SwitchingProvider<LocalSearchViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 21);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 22);
      this.m1ViewModelProvider = new SwitchingProvider<M1ViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 23);
      this.m2ViewModelProvider = new SwitchingProvider<M2ViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 24);
      this.m3ViewModelProvider = new SwitchingProvider<M3ViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 25);
      this.mainActivityViewModelProvider = new SwitchingProvider<MainActivityViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 26);
      this.medicalNetworkViewModelProvider = new SwitchingProvider<MedicalNetworkViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 27);
      this.milaRoViewModelProvider = new SwitchingProvider<MilaRoViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 28);
      this.mobileVerificationViewModelProvider = new SwitchingProvider<MobileVerificationViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 29);
      this.notificationsViewModelProvider = new SwitchingProvider<NotificationsViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 30);
      this.privacyPolicyViewModelProvider = new SwitchingProvider<PrivacyPolicyViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 31);
      this.promoVideosViewModelProvider = new SwitchingProvider<PromoVideosViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 32);
      this.obneFenCompaniesViewModelProvider = new SwitchingProvider<ObneFenCompaniesViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 33);
      this.serviceProviderDetailsViewModelProvider = new SwitchingProvider<ServiceProviderDetailsViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 34);
      this.settingsViewModelProvider = new SwitchingProvider<SettingsViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 35);
      this.termsOfServiceViewModelProvider = new SwitchingProvider<TermsOfServiceViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 36);
      this.visitDetailsViewModelProvider = new SwitchingProvider<VisitDetailsViewModel>(applicationComponentImpl, activityRetainedComponentImpl, viewModelComponentImpl, 37);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The keys are class names and the values are the providers, cast to raw type. The builder
      // is sized for 38 entries, Guava's build() throws on a duplicate key, and a new map is built
      // on each call.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(38).put("com.melrezo.network.presentation.advancedsearchresult.AdvancedSearchResultViewModel", ((Provider) advancedSearchResultViewModelProvider)).put("com.melrezo.network.presentation.advancedsearch.AdvancedSearchViewModel", ((Provider) advancedSearchViewModelProvider)).put("com.melrezo.network.presentation.cash_claim.step1.CalviTixFirstStepViewModel", ((Provider) calviTixFirstStepViewModelProvider)).put("com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryViewModel", ((Provider) calviTixHistoryViewModelProvider)).put("com.melrezo.network.presentation.cash_claim.step2.CalviTixSecondStepViewModel", ((Provider) calviTixSecondStepViewModelProvider)).put("com.melrezo.network.presentation.cash_claim.step3.CalviTixThridStepViewModel", ((Provider) calviTixThridStepViewModelProvider)).put("com.melrezo.network.presentation.changepassword.ChangePasswordViewModel", ((Provider) changePasswordViewModelProvider)).put("com.melrezo.network.presentation.completeprofile.CompleteProfileViewModel", ((Provider) completeProfileViewModelProvider)).put("com.melrezo.network.presentation.contactus.ContactUsViewModel", ((Provider) contactUsViewModelProvider)).put("com.melrezo.network.presentation.dependent.DependentsViewModel", ((Provider) dependentsViewModelProvider)).put("com.melrezo.network.presentation.favorites.FavoritesViewModel", ((Provider) favoritesViewModelProvider)).put("com.melrezo.network.presentation.filter.FilterViewModel", ((Provider) filterViewModelProvider)).put("com.melrezo.network.presentation.forgotpassword.ForgotPasswordViewModel", ((Provider) forgotPasswordViewModelProvider)).put("com.melrezo.network.presentation.globalsearch.GlobalSearchViewModel", ((Provider) globalSearchViewModelProvider)).put("com.melrezo.network.presentation.hcptypedetails.HCPTypeDetailsViewModel", ((Provider) hCPTypeDetailsViewModelProvider)).put("com.melrezo.network.presentation.hcptyperesult.HCPTypeResultViewModel", ((Provider) hCPTypeResultViewModelProvider)).put("com.melrezo.network.presentation.home.HomeViewModel", ((Provider) homeViewModelProvider)).put("com.melrezo.network.presentation.insurancecompanies.InsuranceCompaniesViewModel", ((Provider) insuranceCompaniesViewModelProvider)).put("com.melrezo.network.presentation.invitedependent.InviteDependentViewModel", ((Provider) inviteDependentViewModelProvider)).put("com.melrezo.network.presentation.languageandcountry.LanguageAndCountryViewModel", ((Provider) languageAndCountryViewModelProvider)).put("com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsViewModel", ((Provider) listOfHCPTypeDetailsViewModelProvider)).put("com.melrezo.network.presentation.localsearchactivity.LocalSearchViewModel", ((Provider) localSearchViewModelProvider)).put("com.melrezo.network.presentation.loginflow.viewmodels.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.melrezo.network.presentation.home.medical_profile.m1.M1ViewModel", ((Provider) m1ViewModelProvider)).put("com.melrezo.network.presentation.home.medical_profile.m2.M2ViewModel", ((Provider) m2ViewModelProvider)).put("com.melrezo.network.presentation.home.medical_profile.m3.M3ViewModel", ((Provider) m3ViewModelProvider)).put("com.melrezo.network.presentation.mainactivity.MainActivityViewModel", ((Provider) mainActivityViewModelProvider)).put("com.melrezo.network.presentation.medicalnetwork.MedicalNetworkViewModel", ((Provider) medicalNetworkViewModelProvider)).put("com.melrezo.network.presentation.milaro.MilaRoViewModel", ((Provider) milaRoViewModelProvider)).put("com.melrezo.network.presentation.loginflow.viewmodels.MobileVerificationViewModel", ((Provider) mobileVerificationViewModelProvider)).put("com.melrezo.network.presentation.notifications.NotificationsViewModel", ((Provider) notificationsViewModelProvider)).put("com.melrezo.network.presentation.privacypolicy.PrivacyPolicyViewModel", ((Provider) privacyPolicyViewModelProvider)).put("com.melrezo.network.presentation.promovideos.PromoVideosViewModel", ((Provider) promoVideosViewModelProvider)).put("com.melrezo.network.presentation.selffundedcompanies.ObneFenCompaniesViewModel", ((Provider) obneFenCompaniesViewModelProvider)).put("com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsViewModel", ((Provider) serviceProviderDetailsViewModelProvider)).put("com.melrezo.network.presentation.settings.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("com.melrezo.network.presentation.termsofservice.TermsOfServiceViewModel", ((Provider) termsOfServiceViewModelProvider)).put("com.melrezo.network.presentation.visitdetails.VisitDetailsViewModel", ((Provider) visitDetailsViewModelProvider)).build();
    }

    /**
     * Maps ids 0 to 37 to ViewModel constructors. Only the ViewModel component is stored, and
     * repositories are reached through its applicationComponentImpl.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public final ViewModelComponentImpl viewModelComponentImpl;

      public final int id;

      public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each repository get() returns the root's cached instance. For example, HomeViewModel and
        // ContactUsViewModel receive the same SharedRepositoryImpl.
        ApplicationComponentImpl component = viewModelComponentImpl.applicationComponentImpl;
        switch (id) {
        case 0:
        return (T) new AdvancedSearchResultViewModel(component.searchRepositoryProvider.get());

        case 1:
        return (T) new AdvancedSearchViewModel(component.searchRepositoryProvider.get());

        case 2:
        return (T) new CalviTixFirstStepViewModel(component.calviTixRepositoryProvider.get());

        case 3:
        return (T) new CalviTixHistoryViewModel(component.calviTixRepositoryProvider.get());

        case 4:
        return (T) new CalviTixSecondStepViewModel(component.calviTixRepositoryProvider.get());

        case 5:
        return (T) new CalviTixThridStepViewModel(component.calviTixRepositoryProvider.get());

        case 6:
        return (T) new ChangePasswordViewModel(component.authRepositoryProvider.get());

        case 7:
        return (T) new CompleteProfileViewModel(component.commonRepositoryProvider.get());

        case 8:
        return (T) new ContactUsViewModel(component.homeRepositoryProvider.get());

        case 9:
        return (T) new DependentsViewModel(component.authRepositoryProvider.get());

        case 10:
        return (T) new FavoritesViewModel(component.subscriberRepositoryProvider.get());

        case 11:
        return (T) new FilterViewModel(component.searchRepositoryProvider.get());

        case 12:
        return (T) new ForgotPasswordViewModel(component.authRepositoryProvider.get());

        case 13:
        return (T) new GlobalSearchViewModel(component.searchRepositoryProvider.get());

        case 14:
        // Cases 14 and 34 take both the subscriber and HCP repositories, and case 37 takes the
        // subscriber and common ones; every other case takes a single repository.
        return (T) new HCPTypeDetailsViewModel(component.subscriberRepositoryProvider.get(), component.hcpRepositoryProvider.get());

        case 15:
        return (T) new HCPTypeResultViewModel(component.homeRepositoryProvider.get());

        case 16:
        return (T) new HomeViewModel(component.homeRepositoryProvider.get());

        case 17:
        return (T) new InsuranceCompaniesViewModel(component.hcpRepositoryProvider.get());

        case 18:
        return (T) new InviteDependentViewModel(component.subscriberRepositoryProvider.get());

        case 19:
        return (T) new LanguageAndCountryViewModel(component.commonRepositoryProvider.get());

        case 20:
        return (T) new ListOfHCPTypeDetailsViewModel(component.hcpRepositoryProvider.get());

        case 21:
        return (T) new LocalSearchViewModel(component.searchRepositoryProvider.get());

        case 22:
        return (T) new LoginViewModel(component.authRepositoryProvider.get());

        case 23:
        return (T) new M1ViewModel(component.subscriberRepositoryProvider.get());

        case 24:
        return (T) new M2ViewModel(component.subscriberRepositoryProvider.get());

        case 25:
        return (T) new M3ViewModel(component.subscriberRepositoryProvider.get());

        case 26:
        return (T) new MainActivityViewModel(component.authRepositoryProvider.get());

        case 27:
        return (T) new MedicalNetworkViewModel(component.hcpRepositoryProvider.get());

        case 28:
        return (T) new MilaRoViewModel(component.authRepositoryProvider.get());

        case 29:
        return (T) new MobileVerificationViewModel(component.authRepositoryProvider.get());

        case 30:
        return (T) new NotificationsViewModel(component.commonRepositoryProvider.get());

        case 31:
        return (T) new PrivacyPolicyViewModel(component.commonRepositoryProvider.get());

        case 32:
        return (T) new PromoVideosViewModel(component.homeRepositoryProvider.get());

        case 33:
        return (T) new ObneFenCompaniesViewModel(component.hcpRepositoryProvider.get());

        case 34:
        return (T) new ServiceProviderDetailsViewModel(component.subscriberRepositoryProvider.get(), component.hcpRepositoryProvider.get());

        case 35:
        return (T) new SettingsViewModel(component.commonRepositoryProvider.get());

        case 36:
        return (T) new TermsOfServiceViewModel(component.commonRepositoryProvider.get());

        case 37:
        return (T) new VisitDetailsViewModel(component.subscriberRepositoryProvider.get(), component.commonRepositoryProvider.get());

        // An id outside 0 to 37 means a provider and this switch disagree; the AssertionError
        // carries the id.
        default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the SavedStateHandle, then build() creates a new ViewModelComponentImpl.
   */
  public static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // Returns this builder so setting the handle and build() can be chained. build() passes
      // whatever handle was last set, or null if none was.
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelComponentImpl build() {
      return new ViewModelComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  /**
   * Retained component. Each retained builder build() creates one; it owns a single
   * ActivityRetainedLifecycle and builds activity components that share it.
   */
  public static final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    @SuppressWarnings("rawtypes")
    public Provider lifecycleProvider;

    @SuppressWarnings("unchecked")
    public ActivityRetainedComponentImpl(ApplicationComponentImpl applicationComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the lifecycle object a singleton for this component, so every
      // getActivityRetainedLifecycle call on one instance returns the same object.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<Object>(applicationComponentImpl, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The provider is raw-typed, so its result is cast to ActivityRetainedLifecycle.
      return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder; every activity component it builds shares this retained
      // component and its lifecycle object.
      return new ActivityComponentBuilderImpl(applicationComponentImpl, activityRetainedComponentImpl);
    }

    /**
     * This provider makes only one kind of object, so its constructor arguments, including the id,
     * are not stored. get() calls the lifecycle factory each time, and the caching comes from the
     * DoubleCheck around it.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
      public SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
      }
    }
  }

  /**
   * Collects the Activity, then build() creates an ActivityComponentImpl that shares this
   * builder's root and retained component. Each build() returns a new component.
   */
  public static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    public final ApplicationComponentImpl applicationComponentImpl;

    public final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    public Activity activity;

    public ActivityComponentBuilderImpl(ApplicationComponentImpl applicationComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.applicationComponentImpl = applicationComponentImpl;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public ActivityComponentImpl build() {
      return new ActivityComponentImpl(applicationComponentImpl, activityRetainedComponentImpl, activity);
    }
  }
}
