package ui.transition;

/**
 * [TransitionType] 화면 전환 타입
 */
public enum TransitionType {
    /** 없음 */
    NONE,
    
    /** 페이드 인/아웃 */
    FADE,
}
