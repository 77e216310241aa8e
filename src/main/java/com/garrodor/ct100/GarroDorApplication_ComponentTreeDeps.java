/*
 * Declares an empty final class that holds no fields, methods or state.
 */
package com.garrodor.ct100;

public final class GarroDorApplication_ComponentTreeDeps {
}
