/*
 * Holds one layout resource identifier, set once in a static initializer.
 */
package resources.layouts;

/**
 * Resource identifier.
 */
public abstract class LayoutResources {
  public static final int layoutId;

  static {
    layoutId = 2130968616;
  }
}
