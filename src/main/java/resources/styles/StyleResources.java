/*
 * Holds one style resource identifier, set once in a static initializer.
 */
package resources.styles;

/**
 * Style resource identifier.
 */
public abstract class StyleResources {
  public static final int styleId;

  static {
    styleId = 2131821257;
  }
}
