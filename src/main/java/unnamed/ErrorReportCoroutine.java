/*
 * Runs as a coroutine body that hands one error to the bench activity's error reporter and then
 * asks the reporter's client to send pending reports. invoke makes a fresh copy through create,
 * binding the continuation and scope, and runs it with Unit; the copy carries the same activity
 * and error details.
 */
package unnamed;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import ai.minovel.provider.BenchActivity;
import kotlin.ResultKt;

public final class ErrorReportCoroutine extends IndexedElement implements Function2<Object, Object, Object> {

    public Object result;
    public final String category;
    public final String subject;
    public final String detail;
    public final Throwable error;
    public final BenchActivity activity;

    public ErrorReportCoroutine(BenchActivity activity, String category, String subject, String detail, Throwable error, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.category = category;
        this.subject = subject;
        this.detail = detail;
        this.error = error;
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        ErrorReportCoroutine sendErrorReport = new ErrorReportCoroutine(this.activity, this.category, this.subject, this.detail, this.error, continuation);
        sendErrorReport.result = scope;
        return sendErrorReport;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ErrorReportCoroutine) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object state) {
        // A failed resume state is rethrown here, before anything is reported.
        ResultKt.throwOnFailure(state);
        try {
            // Recording comes before sending, so the send can include this error.
            this.activity.getErrorReporter().reportError(this.category, this.subject, this.detail, this.error);
            this.activity.getErrorReporter().client.sendPendingReports();
            return Unit.INSTANCE;
        } catch (Throwable ignored) {
            // Any failure while reporting or sending is swallowed, so the body still returns Unit.
            return Unit.INSTANCE;
        }
    }
}
