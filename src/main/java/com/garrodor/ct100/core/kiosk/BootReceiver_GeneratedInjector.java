package com.garrodor.ct100.core.kiosk;

/**
 * SingletonC implements this, so broadcast receivers are injected from the root component.
 */
public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
