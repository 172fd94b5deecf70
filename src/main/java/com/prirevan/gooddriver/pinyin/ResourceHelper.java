/*
 * Opens a classpath resource relative to this class as a buffered stream that the caller closes.
 */
package com.prirevan.gooddriver.pinyin;

import java.io.BufferedInputStream;

class ResourceHelper {

    static BufferedInputStream getResourceInputStream(String resourceName) {
        return new BufferedInputStream(ResourceHelper.class.getResourceAsStream(resourceName));
    }

}
