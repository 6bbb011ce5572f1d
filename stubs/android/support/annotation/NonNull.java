// Stand-in for the support library's NonNull annotation: the support library is only in Google's
// own repository, which isn't served here.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
