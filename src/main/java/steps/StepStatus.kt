package steps

/** Whether a process step still shows its number or its completed check. */
enum class StepStatus {
    PENDING,
    COMPLETED
}
