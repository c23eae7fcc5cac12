package taobe.tec.jcc;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.IOException;

/**
 * Replacement for the JChineseConvertor library, which no registry serves: it hands the
 * simplified-to-traditional conversion on to the opencc4j package.
 */
public class JChineseConvertor {
    private static final JChineseConvertor INSTANCE = new JChineseConvertor();

    /** Declares the IOException of the library's dictionary loading, which its callers catch. */
    public static JChineseConvertor getInstance() throws IOException {
        // Never throws here, unlike the library, which first reads its dictionaries.
        return INSTANCE;
    }

    public String s2t(String text) {
        return ZhConverterUtil.toTraditional(text);
    }
}
