// Stand-in for android.speech.RecognitionResult, a hidden class of Android 1.5 that later releases dropped:
// one recognized text.
package android.speech;

public final class RecognitionResult
{
	public final String mText;

	public RecognitionResult(String text)
	{
		mText = text;
	}
}
