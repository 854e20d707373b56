/*
 * Empty interface; it declares no methods.
 */
package impl;

public interface UseCaseConfigFactory {
}
