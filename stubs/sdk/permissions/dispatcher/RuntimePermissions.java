// Stand-in for PermissionsDispatcher 2.x's @RuntimePermissions annotation (the dispatcher classes are checked in; no processor runs).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimePermissions {
}
