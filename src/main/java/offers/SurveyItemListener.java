package offers;

/**
 * Called when a survey item is chosen.
 */
public interface SurveyItemListener {
    void onSelected(SurveyItem item);
}
