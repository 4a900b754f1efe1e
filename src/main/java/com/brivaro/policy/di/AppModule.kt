/*
 * Wires the app's object graph for the Koin container. Shared infrastructure (scheduler provider,
 * preferences, Room database) is registered as singletons, while DAOs, loading dialogs and every
 * screen presenter are factories built anew on each request. Each presenter is bound to its
 * contract's Presenter interface, so views ask for the interface and receive the concrete class.
 * appModule declares no AgaWebServices, so resolving any presenter needs another loaded module to
 * supply it.
 */
package com.brivaro.policy.di

import androidx.room.Room
import com.brivaro.policy.data.AppPreference
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.db.AppDB
import com.brivaro.policy.data.db.UserDao
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.dialog.LoadingDialog
import com.brivaro.policy.page.agen.home.AgenHomeContract
import com.brivaro.policy.page.agen.home.AgenHomePresenter
import com.brivaro.policy.page.agen.info_team.AgenInfoTeamContract
import com.brivaro.policy.page.agen.info_team.AgenInfoTeamPresenter
import com.brivaro.policy.page.agen.informasi_agen.AgenInformasiContract
import com.brivaro.policy.page.agen.informasi_agen.AgenInformasiPresenter
import com.brivaro.policy.page.agen.produksi.AgenProduksiContract
import com.brivaro.policy.page.agen.produksi.AgenProduksiPresenter
import com.brivaro.policy.page.agen.remunerasi.AgenRemunerasiContract
import com.brivaro.policy.page.agen.remunerasi.AgenRemunerasiDetailContract
import com.brivaro.policy.page.agen.remunerasi.AgenRemunerasiDetailPresenter
import com.brivaro.policy.page.agen.remunerasi.AgenRemunerasiPresenter
import com.brivaro.policy.page.company.CompanyPolisContract
import com.brivaro.policy.page.company.CompanyPolisPresenter
import com.brivaro.policy.page.company.formulir_klaim.FormulirKlaimContract
import com.brivaro.policy.page.company.formulir_klaim.FormulirKlaimPresenter
import com.brivaro.policy.page.company.home.CompanyHomeContract
import com.brivaro.policy.page.company.home.CompanyHomePresenter
import com.brivaro.policy.page.company.informasi_dana_link.CompanyInformasiDanaLinkContract
import com.brivaro.policy.page.company.informasi_dana_link.CompanyInformasiDanaLinkPresenter
import com.brivaro.policy.page.company.informasi_dana_nonlink.CompanyInformasiDanaNonLinkContract
import com.brivaro.policy.page.company.informasi_dana_nonlink.CompanyInformasiDanaNonLinkPresenter
import com.brivaro.policy.page.company.informasi_polis.CompanyInformasiPolisContract
import com.brivaro.policy.page.company.informasi_polis.CompanyInformasiPolisPresenter
import com.brivaro.policy.page.company.pembayaran.CompanyPembayaranContract
import com.brivaro.policy.page.company.pembayaran.CompanyPembayaranPresenter
import com.brivaro.policy.page.company.tahapan.CompanyTahapanContract
import com.brivaro.policy.page.company.tahapan.CompanyTahapanPresenter
import com.brivaro.policy.page.login.LoginOneContract
import com.brivaro.policy.page.login.LoginOnePresenter
import com.brivaro.policy.page.login.LoginTwoContract
import com.brivaro.policy.page.login.LoginTwoPresenter
import com.brivaro.policy.page.register.RegisterOneContract
import com.brivaro.policy.page.register.RegisterOnePresenter
import com.brivaro.policy.page.register.RegisterTwoContract
import com.brivaro.policy.page.register.RegisterTwoPresenter
import com.brivaro.policy.utils.rx.ApplicationSchedulerProvider
import com.brivaro.policy.utils.rx.SchedulerProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

val appModule = module {
  // One scheduler provider serves every presenter, so all presenters use the same threading setup.
  single<SchedulerProvider> { ApplicationSchedulerProvider() }
  // Singleton, so every presenter reading or writing preferences goes through the same
  // AppPreference instance built from the Android context.
  single<PreferenceHelper> { AppPreference(androidContext()) }
  // Singleton so only one database instance is opened under the name "agamobile".
  // androidApplication() fails unless the Application was registered when Koin was started.
  single { Room.databaseBuilder(androidApplication(), AppDB::class.java, "agamobile").build() }
  // A factory only re-asks the single AppDB for its DAO on each request, so every UserDao handed
  // out still works against the same database.
  factory { get<AppDB>().getUserDao() }
  // Parameterized factory: callers must pass the message text when resolving, for example through
  // parametersOf("Loading"). Resolving without it fails, and each request creates a separate
  // dialog.
  factory { (text: String) -> LoadingDialog.newInstance(text) }

  // Presenters are factories, so each screen gets its own presenter and none of its state carries
  // over to another screen. Only the injected services are shared. The two login presenters are
  // the only ones here that also receive the UserDao.
  factory<LoginOneContract.Presenter> {
    LoginOnePresenter(get<AgaWebServices>(), get<SchedulerProvider>(), get<UserDao>(),
        get<PreferenceHelper>())
  }
  // The registration presenters take preferences but no DAO, unlike the login presenters.
  factory<RegisterOneContract.Presenter> {
    RegisterOnePresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<LoginTwoContract.Presenter> {
    LoginTwoPresenter(get<AgaWebServices>(), get<SchedulerProvider>(), get<UserDao>(),
        get<PreferenceHelper>())
  }
  factory<RegisterTwoContract.Presenter> {
    RegisterTwoPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<CompanyPolisContract.Presenter> {
    CompanyPolisPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  // Constructed without PreferenceHelper, unlike most company presenters.
  factory<CompanyHomeContract.Presenter> {
    CompanyHomePresenter(get<AgaWebServices>(), get<SchedulerProvider>())
  }
  factory<CompanyInformasiPolisContract.Presenter> {
    CompanyInformasiPolisPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<CompanyPembayaranContract.Presenter> {
    CompanyPembayaranPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<CompanyInformasiDanaLinkContract.Presenter> {
    CompanyInformasiDanaLinkPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<CompanyInformasiDanaNonLinkContract.Presenter> {
    CompanyInformasiDanaNonLinkPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<CompanyTahapanContract.Presenter> {
    CompanyTahapanPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  // Like CompanyHomePresenter, built from only the web services and schedulers.
  factory<FormulirKlaimContract.Presenter> {
    FormulirKlaimPresenter(get<AgaWebServices>(), get<SchedulerProvider>())
  }
  // The agent home presenter likewise gets no PreferenceHelper.
  factory<AgenHomeContract.Presenter> {
    AgenHomePresenter(get<AgaWebServices>(), get<SchedulerProvider>())
  }
  factory<AgenInformasiContract.Presenter> {
    AgenInformasiPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<AgenInfoTeamContract.Presenter> {
    AgenInfoTeamPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<AgenProduksiContract.Presenter> {
    AgenProduksiPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  factory<AgenRemunerasiContract.Presenter> {
    AgenRemunerasiPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
  // The detail presenter is resolved separately from AgenRemunerasiPresenter, so the two never
  // share an instance.
  factory<AgenRemunerasiDetailContract.Presenter> {
    AgenRemunerasiDetailPresenter(get<AgaWebServices>(), get<SchedulerProvider>(),
        get<PreferenceHelper>())
  }
}

/**
 * Modules meant to be loaded together at Koin startup. It pairs appModule with
 * remoteDataSourceModule, which is defined elsewhere.
 */
val onlineAgaApp = listOf(appModule, remoteDataSourceModule)
