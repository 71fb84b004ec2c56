package app.provider3;

import android.content.Context;

import kotlinx.coroutines.flow.Flow;

/**
* [ContextFlowProvider] Context로부터 DataFlow를 제공합니다.
*/
public interface ContextFlowProvider {
    
    /**
     * Context로부터 DataFlow를 생성합니다.
     *
     * @param [context] 사용할 context
     */
    Flow<Boolean> provideFlow(Context context);
    
}
