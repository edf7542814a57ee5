/* Stand-in for CreativeCore's config field marker (host API). */
package com.creativemd.creativecore.common.config.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import com.creativemd.creativecore.common.config.sync.ConfigSynchronization;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CreativeConfig {
    ConfigSynchronization type() default ConfigSynchronization.UNIVERSAL;
}
