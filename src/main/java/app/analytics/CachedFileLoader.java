/*
 * Loads a named file and reports the outcome as an ExecResult. loadFile runs a ProduceFileFn bound
 * to this loader and the name through a catching helper. It passes a SuccessResult through as is
 * and rewraps a failure's throwable as a FileLoadError. Because the method is synchronized, calls
 * on one instance run one at a time.
 */
package app.analytics;

import java.io.FileNotFoundException;

import kotlin.NoWhenBranchMatchedException;

import app.task.ProduceFileFn;
import app.view.ViewUtils;
import app.util.BaseLayoutHelper;

public final class CachedFileLoader implements Marker1 {
    public static final String SUFFIX = FileNameSuffix.INSTANCE.value();

    public final String baseUrl;

    public CachedFileLoader(String base) {
        // A null base gives a null baseUrl rather than the string "null/" followed by the suffix.
        this.baseUrl = base != null ? base + "/" + SUFFIX : null;
    }

    public final synchronized ExecResult loadFile(String name) {
        ExecResult execResult;
        ExecResult execResult2 = BaseLayoutHelper.toOutcome(ViewUtils.attemptCatching(new ProduceFileFn(3, this, name)));
        if (execResult2 instanceof SuccessResult) {
            execResult = execResult2;
        } else if (execResult2 instanceof FailureResult) {
            // 見つからない場合とそれ以外の失敗を区別する。
            Throwable e = (Throwable) ((FailureResult) execResult2).value;
            execResult = new FailureResult(e instanceof FileNotFoundException ? FileLoadError.NOT_FOUND : FileLoadError.OTHER);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return execResult;
    }
}
