/*
 * Single-method contract for injecting a GarroDorApplication; SingletonC implements it.
 */
package com.garrodor.ct100;

public interface GarroDorApplication_GeneratedInjector {
  void injectGarroDorApplication(GarroDorApplication garroDorApplication);
}
