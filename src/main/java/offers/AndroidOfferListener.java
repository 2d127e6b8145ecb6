/*
 * Receives the SurveyItem of the chosen row.
 */
package offers;

/**
 * Called when a row is chosen, before its dialog is built.
 */
public interface AndroidOfferListener {
    void onItemSelected(SurveyItem item);
}
