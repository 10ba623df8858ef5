// Stand-in for PermissionsDispatcher 2.x's GrantableRequest: a request that carries the call's arguments until granted.
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}
