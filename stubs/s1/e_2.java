// Stand-in for the ads SDK's request agent options, a type that mediation configurations take.
package s1;

public class e_2 {
}
