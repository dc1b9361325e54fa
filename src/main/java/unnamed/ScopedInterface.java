/*
 * Marker interface that adds nothing to BaseScope, so implementers get only what BaseScope
 * declares.
 */
package unnamed;

public interface ScopedInterface extends BaseScope {
}
