/*
 * Callback contract for reacting to a SurveyItem chosen from a list.
 */
package offers;

public interface SurveyItemListener {
    void onItemSelected(SurveyItem item);
}
