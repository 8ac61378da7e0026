// Stands in for the rx-binding library's RxAction: base of the app's own binding actions.
package com.ogaclejapan.rx.binding;

public abstract class RxAction implements Rx.Action {
}
