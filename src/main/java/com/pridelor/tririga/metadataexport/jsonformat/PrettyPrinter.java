package com.pridelor.tririga.metadataexport.jsonformat;

import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;

/**
 * Tweaks serialization to be One line per array value
 */
public class PrettyPrinter extends DefaultPrettyPrinter {

    public static final PrettyPrinter instance = new PrettyPrinter();

    public PrettyPrinter() {
        super(); // separators and stuff is set in super
        _arrayIndenter = DefaultIndenter.SYSTEM_LINEFEED_INSTANCE;
    }

    @Override
    public DefaultPrettyPrinter createInstance() {
        return new PrettyPrinter();
    }
}
