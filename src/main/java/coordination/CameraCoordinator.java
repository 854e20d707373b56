/*
 * An interface with no members, so any class may implement it.
 */
package coordination;

public interface CameraCoordinator {
}
