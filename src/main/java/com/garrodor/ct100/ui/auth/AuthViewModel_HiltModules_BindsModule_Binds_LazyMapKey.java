/*
 * Names AuthViewModel as the string key for its lazy ViewModel-map binding.
 */
package com.garrodor.ct100.ui.auth;

public final class AuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.garrodor.ct100.ui.auth.AuthViewModel";

  static AuthViewModel keepFieldType;
}
