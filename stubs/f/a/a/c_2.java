// Stand-in for a permission library's callbacks that exist only under this shrunk name.
package f.a.a;

import java.util.List;

public interface c_2 {
    void g(int requestCode, List<String> granted);

    void j(int requestCode, List<String> denied);
}
