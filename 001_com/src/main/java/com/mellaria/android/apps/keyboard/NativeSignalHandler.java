/*
 * Turns a native signal report into a Java crash. onSigAction builds a message naming the signal
 * and its code, wraps it in a RuntimeException, and hands it to the default uncaught exception
 * handler together with the current thread, so native faults reach the same crash handling as Java
 * exceptions. The two private helpers map numbers to the names written in their switches and
 * return "UNKNOWN" for anything unlisted.
 */
package com.mellaria.android.apps.keyboard;

import com.mellaria.utilities.Runtime;

final class NativeSignalHandler implements Runtime.SigActionCallback
{
    @Override
    public final void onSigAction( int signal, int code )
    {
        // Example: signal 11 with code 1 gives "Native: signal 11 (SIGSEGV), code 1
        // (SEGV_MAPERR)"; signal 6 with code 0 gives SIGABRT and UNKNOWN, because signal 6 has no
        // code table.
        String msg = (String) String.format(
                "Native: signal %d (%s), code %d (%s)",
                signal, signalName( signal ), code, signalCodeName( signal, code )
        );
        Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
        // The exception is created here, so its stack trace shows the Java frames of this
        // callback, not the native fault site.
        RuntimeException e = new RuntimeException( msg );
        // The exception is passed to the handler directly rather than thrown, so the handler
        // receives it with the current thread as the failing one.
        eh.uncaughtException( Thread.currentThread(), e );
    }

    /**
     * Covers signal numbers 1 to 32; 0, negative numbers and numbers above 32 give "UNKNOWN".
     */
    private static String signalName( int signal )
    {
        String result;
        switch ( signal ) {
            case 1 :
                result = "SIGHUP";
                break;
            case 2 :
                result = "SIGINT";
                break;
            case 3 :
                result = "SIGQUIT";
                break;
            case 4 :
                result = "SIGILL";
                break;
            case 5 :
                result = "SIGTRAP";
                break;
            case 6 :
                result = "SIGABRT";
                break;
            case 7 :
                result = "SIGBUS";
                break;
            case 8 :
                result = "SIGFPE";
                break;
            case 9 :
                result = "SIGKILL";
                break;
            case 10 :
                result = "SIGUSR1";
                break;
            case 11 :
                result = "SIGSEGV";
                break;
            case 12 :
                result = "SIGUSR2";
                break;
            case 13 :
                result = "SIGPIPE";
                break;
            case 14 :
                result = "SIGALRM";
                break;
            case 15 :
                result = "SIGTERM";
                break;
            case 16 :
                result = "SIGSTKFLT";
                break;
            case 17 :
                result = "SIGCHLD";
                break;
            case 18 :
                result = "SIGCONT";
                break;
            case 19 :
                result = "SIGSTOP";
                break;
            case 20 :
                result = "SIGTSTP";
                break;
            case 21 :
                result = "SIGTTIN";
                break;
            case 22 :
                result = "SIGTTOU";
                break;
            case 23 :
                result = "SIGURG";
                break;
            case 24 :
                result = "SIGXCPU";
                break;
            case 25 :
                result = "SIGXFSZ";
                break;
            case 26 :
                result = "SIGVTALRM";
                break;
            case 27 :
                result = "SIGPROF";
                break;
            case 28 :
                result = "SIGWINCH";
                break;
            case 29 :
                result = "SIGPOLL"; // or SIGIO.
                break;
            case 30 :
                result = "SIGPWR";
                break;
            case 31 :
                result = "SIGSYS";
                break;
            case 32 :
                // Only 32 is named here; higher numbers fall to the default.
                result = "SIGRTMIN";
                break;
            default :
                result = "UNKNOWN";
                break;
        }

        return result;
    }

    /**
     * Code names depend on the signal: code 1 is ILL_ILLOPC under signal 4 but SEGV_MAPERR under
     * 11. Only signals 4, 5, 7, 8, 11, 17 and 29 have tables; each table and the outer switch fall
     * back to "UNKNOWN", so every path assigns result.
     */
    private static String signalCodeName( int sig, int code )
    {
        String result;

        switch ( sig ) {
            case 4 : {      // SIGILL
                switch ( code ) {
                    case 1 : result = "ILL_ILLOPC"; break;
                    case 2 : result = "ILL_ILLOPN"; break;
                    case 3 : result = "ILL_ILLADR"; break;
                    case 4 : result = "ILL_ILLTRP"; break;
                    case 5 : result = "ILL_PRVOPC"; break;
                    case 6 : result = "ILL_PRVREG"; break;
                    case 7 : result = "ILL_COPROC"; break;
                    case 8 : result = "ILL_BADSTK"; break;
                    default :result = "UNKNOWN";    break;
                }

                break;
            }
            case 5 : {      // SIGTRAP
                switch ( code ) {
                    case 1 : result = "TRAP_BRKPT"; break;
                    case 2 : result = "TRAP_TRACE"; break;
                    default :result = "UNKNOWN";    break;
                }

                break;
            }
            case 7 : {      // SIGBUS
                switch ( code ) {
                    case 1 : result = "BUS_ADRALN"; break;
                    case 2 : result = "BUS_ADRERR"; break;
                    case 3 : result = "BUS_OBJERR"; break;
                    default :result = "UNKNOWN";    break;
                }

                break;
            }
            case 8 : {      // SIGFPE
                switch ( code ) {
                    case 1 : result = "FPE_INTDIV"; break;
                    case 2 : result = "FPE_INTOVF"; break;
                    case 3 : result = "FPE_FLTDIV"; break;
                    case 4 : result = "FPE_FLTOVF"; break;
                    case 5 : result = "FPE_FLTUND"; break;
                    case 6 : result = "FPE_FLTRES"; break;
                    case 7 : result = "FPE_FLTINV"; break;
                    case 8 : result = "FPE_FLTSUB"; break;
                    default :result = "UNKNOWN";    break;
                }

                break;
            }
            case 11 : {     // SIGSEGV
                switch ( code ) {
                    case 1 : result = "SEGV_MAPERR"; break;
                    case 2 : result = "SEGV_ACCERR"; break;
                    default :result = "UNKNOWN";    break;
                }

                break;
            }
            case 17 : {     // SIGCHLD
                switch ( code ) {
                    case 1 : result = "CLD_EXITED";     break;
                    case 2 : result = "CLD_KILLED";     break;
                    case 3 : result = "CLD_DUMPED";     break;
                    case 4 : result = "CLD_TRAPPED";    break;
                    case 5 : result = "CLD_STOPPED";    break;
                    case 6 : result = "CLD_CONTINUED";  break;
                    default :result = "UNKNOWN";        break;
                }
                break;
            }
            case 29 : {     // SIGPOLL
                switch ( code ) {
                    case 1 : result = "POLL_IN";    break;
                    case 2 : result = "POLL_OUT";   break;
                    case 3 : result = "POLL_MSG";   break;
                    case 4 : result = "POLL_ERR";   break;
                    case 5 : result = "POLL_PRI";   break;
                    case 6 : result = "POLL_HUP";   break;
                    default :result = "UNKNOWN";    break;
                }
                break;
            }
            // Signals without a code table, such as 6, give "UNKNOWN" whatever the code.
            default : result = "UNKNOWN"; break;
        }
        return result;
    }
}
