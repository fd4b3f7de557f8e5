/*
 * No-op DownloadListener; subclasses may override onProgress, onStart and onEnd, while the pause,
 * resume and cancel callbacks are final.
 */
package unnamed;

public class ListenerAdapter implements DownloadListener {

	@Override
	public void onProgress(final int current, final int last) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public final void onPause() {
	}

	@Override
	public final void onResume() {
	}

	@Override
	public void onEnd() {
	}

	@Override
	public final void onCancel() {
	}
}
