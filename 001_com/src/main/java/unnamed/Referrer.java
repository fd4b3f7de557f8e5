package unnamed;

// represents an entity that references an external entity and forwards data
// calls to it
public interface Referrer {

	// used to traverse and detect cyclic references
	Object getTarget();
}
