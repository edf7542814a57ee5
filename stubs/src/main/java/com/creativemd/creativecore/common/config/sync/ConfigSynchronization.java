/* Stand-in for CreativeCore's config sync modes (host API). */
package com.creativemd.creativecore.common.config.sync;

public enum ConfigSynchronization {
    UNIVERSAL, CLIENT, SERVER
}
