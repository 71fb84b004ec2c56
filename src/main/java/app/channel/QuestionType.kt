package app.channel

/**
 * The FAQ page a question opens; value is the page's riderQuestion parameter, none for the plain
 * FAQ home.
 */
sealed class QuestionType(val value: String?) {
    object Faq : QuestionType("faq")
    object Place : QuestionType("place")
    object EmptyQuestionType : QuestionType(null)
}
