/*
 * Declares the Dagger component tree for the app. SingletonC is the root, with ActivityRetainedC
 * and ServiceC as its children. ActivityRetainedC is the parent of ActivityC and ViewModelC,
 * ActivityC is the parent of FragmentC and ViewC, and FragmentC is the parent of
 * ViewWithFragmentC. Each parent-child link comes from a small builder module: its subcomponents
 * attribute names the child, and its @Binds method exposes the child's Builder under the matching
 * Hilt builder interface. A child sees every binding of its ancestors, so modules on SingletonC
 * reach all levels. The two scope annotations tie object lifetimes to SingletonC and
 * ActivityRetainedC.
 */
package com.garrodor.ct100;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.garrodor.ct100.core.di.DatabaseModule;
import com.garrodor.ct100.core.di.HardwareModule;
import com.garrodor.ct100.core.di.NetworkModule;
import com.garrodor.ct100.core.kiosk.BootReceiver_GeneratedInjector;
import com.garrodor.ct100.data.sync.SyncWorker_HiltModule;
import com.garrodor.ct100.ui.assets.AssetDetailViewModel_HiltModules;
import com.garrodor.ct100.ui.assets.AssetNfcViewModel_HiltModules;
import com.garrodor.ct100.ui.assets.AssetsViewModel_HiltModules;
import com.garrodor.ct100.ui.auth.AuthViewModel_HiltModules;
import com.garrodor.ct100.ui.barcode.BarcodeScanViewModel_HiltModules;
import com.garrodor.ct100.ui.calibrations.CalibrationDetailViewModel_HiltModules;
import com.garrodor.ct100.ui.calibrations.CalibrationExecuteViewModel_HiltModules;
import com.garrodor.ct100.ui.calibrations.CalibrationsViewModel_HiltModules;
import com.garrodor.ct100.ui.certificates.CertificateDetailViewModel_HiltModules;
import com.garrodor.ct100.ui.certificates.CertificatesViewModel_HiltModules;
import com.garrodor.ct100.ui.dashboard.DashboardViewModel_HiltModules;
import com.garrodor.ct100.ui.device.DeviceInfoViewModel_HiltModules;
import com.garrodor.ct100.ui.nonconformance.NonConformanceCreateViewModel_HiltModules;
import com.garrodor.ct100.ui.nonconformance.NonConformanceListViewModel_HiltModules;
import com.garrodor.ct100.ui.photo.PhotoCaptureViewModel_HiltModules;
import com.garrodor.ct100.ui.procedures.ProcedureViewerViewModel_HiltModules;
import com.garrodor.ct100.ui.settings.SettingsViewModel_HiltModules;
import com.garrodor.ct100.ui.sync.SyncStatusViewModel_HiltModules;
import com.garrodor.ct100.ui.workorders.WorkOrderDetailViewModel_HiltModules;
import com.garrodor.ct100.ui.workorders.WorkOrdersViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class GarroDorApplication_HiltComponents {
  /**
   * The private constructor means the outer class cannot be instantiated from outside; it only
   * groups the nested modules and components.
   */
  private GarroDorApplication_HiltComponents() {
  }

  /**
   * FragmentC installs this module, which makes ViewWithFragmentC a child of FragmentC; without
   * it, FragmentC has no way to build that component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * ActivityC installs this module, so each FragmentC is created beneath an ActivityC and inherits
   * its bindings.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Aliases FragmentComponentBuilder to FragmentC.Builder; ActivityC hands that builder out
     * through FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * ActivityC also installs this module, so ViewC sits beside FragmentC at the level below the
   * activity.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Aliases ViewComponentBuilder to ViewC.Builder; ActivityC hands it out through
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, not ActivityC. ViewModelC therefore sees
   * activity-retained and application bindings but nothing bound at the activity level.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Code asking for ViewModelComponentBuilder receives ViewModelC.Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * ActivityRetainedC installs this module, so every ActivityC is created beneath a retained
   * component and can reach its scoped objects.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * SingletonC installs this module, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Aliases ActivityRetainedComponentBuilder to ActivityRetainedC.Builder; SingletonC exposes it
     * through its builder entry point.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * SingletonC installs this module, so ServiceC sees application-wide bindings but none from the
   * activity, fragment or view levels.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Aliases ServiceComponentBuilder to ServiceC.Builder; SingletonC exposes it through
     * ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Leaf component under FragmentC with no modules of its own; it provides only what it inherits
   * from FragmentC and the levels above.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component. Through FragmentEntryPoint, fragment code can obtain default
   * ViewModel factories. Through ViewWithFragmentComponentBuilderEntryPoint, it can build
   * ViewWithFragmentC children.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component under ActivityC with no modules; objects built here see activity-level and
   * higher bindings, but nothing bound at the fragment level.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installs the BindsModule of each of the twenty ViewModels, plus Hilt's factory module. The
   * matching KeyModule of each sits on ActivityRetainedC, so a new ViewModel needs an entry in
   * both lists.
   */
  @Subcomponent(
      modules = {
          AssetDetailViewModel_HiltModules.BindsModule.class,
          AssetNfcViewModel_HiltModules.BindsModule.class,
          AssetsViewModel_HiltModules.BindsModule.class,
          AuthViewModel_HiltModules.BindsModule.class,
          BarcodeScanViewModel_HiltModules.BindsModule.class,
          CalibrationDetailViewModel_HiltModules.BindsModule.class,
          CalibrationExecuteViewModel_HiltModules.BindsModule.class,
          CalibrationsViewModel_HiltModules.BindsModule.class,
          CertificateDetailViewModel_HiltModules.BindsModule.class,
          CertificatesViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DeviceInfoViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          NonConformanceCreateViewModel_HiltModules.BindsModule.class,
          NonConformanceListViewModel_HiltModules.BindsModule.class,
          PhotoCaptureViewModel_HiltModules.BindsModule.class,
          ProcedureViewerViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SyncStatusViewModel_HiltModules.BindsModule.class,
          WorkOrderDetailViewModel_HiltModules.BindsModule.class,
          WorkOrdersViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Obtained through ViewModelComponentBuilder, which ViewModelCBuilderModule aliases to this
    // interface.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component that installs the builder modules for FragmentC and ViewC. Because it
   * implements MainActivity_GeneratedInjector, this component injects MainActivity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AssetDetailViewModel_HiltModules.KeyModule.class,
          AssetNfcViewModel_HiltModules.KeyModule.class,
          AssetsViewModel_HiltModules.KeyModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          BarcodeScanViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CalibrationDetailViewModel_HiltModules.KeyModule.class,
          CalibrationExecuteViewModel_HiltModules.KeyModule.class,
          CalibrationsViewModel_HiltModules.KeyModule.class,
          CertificateDetailViewModel_HiltModules.KeyModule.class,
          CertificatesViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DeviceInfoViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          NonConformanceCreateViewModel_HiltModules.KeyModule.class,
          NonConformanceListViewModel_HiltModules.KeyModule.class,
          PhotoCaptureViewModel_HiltModules.KeyModule.class,
          ProcedureViewerViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SyncStatusViewModel_HiltModules.KeyModule.class,
          WorkOrderDetailViewModel_HiltModules.KeyModule.class,
          WorkOrdersViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Obtained through ActivityRetainedComponentBuilder from SingletonC.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-level component with no modules of its own, built through ServiceComponentBuilder from
   * SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          DatabaseModule.class,
          HardwareModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          NetworkModule.class,
          SyncWorker_HiltModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements GarroDorApplication_GeneratedInjector,
      BootReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
