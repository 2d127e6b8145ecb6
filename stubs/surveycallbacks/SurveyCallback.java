// Stand-in for the inBrain SDK's load callback type (surveycallbacks.SurveyCallback).
package surveycallbacks;

public interface SurveyCallback {
}
