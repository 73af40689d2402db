// Stand-in for the app framework's @AppInit (com.zcx.helper): the app sets log, name and initialize;
// nothing in the stand-in needs them.
package com.zcx.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppInit {
    boolean log();

    String name();

    boolean initialize();
}
