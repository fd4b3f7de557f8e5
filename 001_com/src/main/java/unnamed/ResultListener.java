/*
 * Passes each recognition service callback on to the matching notify method of
 * SpeechRecognitionHelper. Result objects are turned into plain strings on the way.
 */
package unnamed;

import android.os.Bundle;
import android.speech.RecognitionResult;
import android.speech.RecognitionServiceUtil;

import java.util.ArrayList;
import java.util.List;

final class ResultListener extends RecognitionServiceUtil.NullListener
{
	// constants
	final SpeechRecognitionHelper owner;
	
	ResultListener(SpeechRecognitionHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onReadyForSpeech(Bundle params) 
	{
		owner.notifyReady();
	}

	@Override
	public final void onBeginningOfSpeech() 
	{
		owner.notifyBeginningOfSpeech();
	}

	@Override
	public final void onRmsChanged(float rmsdB)
	{
		owner.notifyRmsChanged(rmsdB);
	}
	
	@Override
	public final void onBufferReceived(byte[] buffer) 
	{
		// Only the event is passed on; the audio bytes are dropped.
		owner.notifyBufferReceived();
	}

	@Override
	public final void onEndOfSpeech()
	{
		owner.notifyEndOfSpeech();
	}

	@Override
	public final void onError(int error)
	{
		owner.notifyError(error);
	}
	
	@Override
	@SuppressWarnings("unchecked") 
	public final void onResults(List results, long confidenceScores)
	{
		// The texts keep the service's result order, and the confidence scores are not passed on.
		// An element that is not a RecognitionResult throws ClassCastException.
		List<String> texts = new ArrayList<String>(results.size());
		for (RecognitionResult result : (List<RecognitionResult>)results)
			texts.add(result.mText);
		owner.notifyResults(texts);
	}
}
