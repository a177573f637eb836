package permissions.dispatcher;

/**
 * Stand-in for PermissionsDispatcher 2.x (not served here): the continuation a rationale hands
 * on. proceed() makes the system permission request that the rationale paused.
 */
public interface PermissionRequest {

    void proceed();
}
