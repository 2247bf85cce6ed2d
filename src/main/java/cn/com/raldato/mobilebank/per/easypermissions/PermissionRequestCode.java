package cn.com.raldato.mobilebank.per.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Permission requestCode tag. Use this annotation for permission request points.
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionRequestCode {
	// RUNTIME retention keeps this code readable by reflection on the annotated method.
	int requestCode();
}
